/*
 * Carries the server's answer to the client info: either an error text, or three SMS profiles for
 * registering, recovering and gifts. parse fills whatever fields arrive, and writeTo writes them
 * back in field order.
 */
package unnamed;

/** The reply to the client info (server type 150): an error text, or the three SMS profiles. */
public final class ServerConfigReply extends ProtoMessage {
    /**
     * Null means no error, and hasError tests exactly this. An empty string from the server still
     * counts as an error.
     */
    public String error;
    /**
     * Each profile starts as an empty SmsProfile, so its getter returns an object even when the
     * server left that field out.
     */
    public SmsProfile registerProfile = new SmsProfile();
    public SmsProfile recoverProfile = new SmsProfile();
    public SmsProfile giftProfile = new SmsProfile();

    public final boolean hasError() {
        return error != null;
    }

    public final String getError() {
        return error;
    }

    public final SmsProfile getRegisterProfile() {
        return registerProfile;
    }

    public final SmsProfile getRecoverProfile() {
        return recoverProfile;
    }

    public final SmsProfile getGiftProfile() {
        return giftProfile;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        // The error is written only when set, while all three profiles are always written.
        if (error != null) out.writeString(1, error);
        out.writeMessage(2, registerProfile);
        out.writeMessage(3, recoverProfile);
        out.writeMessage(4, giftProfile);
    }

    public static ServerConfigReply parse(byte[] body) {
        ServerConfigReply r = new ServerConfigReply();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            // Fields 2 to 4 each replace the default profile with one decoded from the nested
            // bytes.
            switch (f) {
                case 1: r.error = in.readString(); break;
                case 2: r.registerProfile = SmsProfile.parse(in.readBytes()); break;
                case 3: r.recoverProfile = SmsProfile.parse(in.readBytes()); break;
                case 4: r.giftProfile = SmsProfile.parse(in.readBytes()); break;
                default: in.skipField();
            }
        }
        return r;
    }
}
