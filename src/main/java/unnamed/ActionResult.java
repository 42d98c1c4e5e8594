/*
 * Holds one decoded reply and converts it both ways in the CodedInput and CodedOutput field
 * format: parse walks numbered fields until field number 0, and writeTo emits the same numbers.
 * The nested profile and version records start as empty objects, so their getters return non-null
 * even when the reply omits them. String fields stay null when absent, and writeTo skips null
 * strings, so an encoded result parses back with the same nulls.
 */
package unnamed;

import java.util.Vector;

/** The login reply (server type 1): profile, koin, flags, SMS packs, notice and version info. */
public final class ActionResult extends ProtoMessage {
    public ProfileMessage message = new ProfileMessage();
    public int coins;
    public boolean friendRequest;
    public boolean unreadMail;
    public Vector tags = new Vector();
    public String label;
    public int tag;
    public String payload;
    public VersionInfoMessage versionInfo = new VersionInfoMessage();
    /** Set when the reply is for the session handler instead of the login screen. */
    public String forwardValue;

    public final boolean shouldForward() {
        return forwardValue != null;
    }

    public final Object getForwardValue() {
        return forwardValue;
    }

    public final ProfileMessage getMessage() {
        return message;
    }

    public final int getCoins() {
        return coins;
    }

    /** A friend request is waiting. */
    public final boolean hasFriendRequest() {
        return friendRequest;
    }

    /** Unread mail is waiting. */
    public final boolean hasUnreadMail() {
        return unreadMail;
    }

    public final Vector getTags() {
        return tags;
    }

    public final String getLabel() {
        return label;
    }

    public final int getTag() {
        return tag;
    }

    public final String getPayload() {
        return payload;
    }

    public final VersionInfoMessage getVersionInfo() {
        return versionInfo;
    }

    /**
     * Encodes the whole message to measure it, so each call costs a full serialization.
     */
    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeMessage(1, message);
        out.writeInt32(2, coins);
        out.writeBool(3, friendRequest);
        out.writeBool(4, unreadMail);
        out.writeRepeated(5, 8, tags);
        if (label != null) out.writeString(6, label);
        out.writeInt32(7, tag);
        if (payload != null) out.writeString(8, payload);
        out.writeMessage(9, versionInfo);
        if (forwardValue != null) out.writeString(10, forwardValue);
    }

    public static ActionResult parse(byte[] body) {
        ActionResult r = new ActionResult();
        CodedInput in = new CodedInput(body);
        // readFieldNumber returning 0 ends the loop; field numbers not handled here are skipped,
        // so they do not stop parsing.
        for (int f; (f = in.readFieldNumber()) != 0;) {
            switch (f) {
                case 1: r.message = ProfileMessage.parse(in.readBytes()); break;
                case 2: r.coins = in.readInt32(); break;
                case 3: r.friendRequest = in.readBool(); break;
                case 4: r.unreadMail = in.readBool(); break;
                // Each field-5 entry is parsed on its own and appended, keeping the reply's order.
                case 5: r.tags.addElement(TagInfo.parse(in.readBytes())); break;
                case 6: r.label = in.readString(); break;
                case 7: r.tag = in.readInt32(); break;
                case 8: r.payload = in.readString(); break;
                case 9: r.versionInfo = VersionInfoMessage.parse(in.readBytes()); break;
                // Any value here, even an empty string, makes shouldForward true.
                case 10: r.forwardValue = in.readString(); break;
                default: in.skipField();
            }
        }
        return r;
    }
}
