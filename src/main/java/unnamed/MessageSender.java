/*
 * Delivers one received packet to every screen that NetworkService currently lists as a handler.
 * The caller sets packet and then starts the thread. A screen that throws does not keep the later
 * screens from getting the packet.
 */
package unnamed;

import net.norvovo.NetworkService;

/** Hands one packet to every screen registered with the network client. */
public final class MessageSender extends Thread {
    public Message2 packet;
    private final MessageProcessor processor;

    public MessageSender(MessageProcessor processor) {
        this.processor = processor;
    }

    public final void run() {
        // The handler array is read once, so screens added or removed during the loop do not
        // change this delivery.
        BaseScreen[] screens = NetworkService.instance.getHandlers();
        for (int i = 0; i < screens.length; i++) {
            try {
                screens[i].handleMessage(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
