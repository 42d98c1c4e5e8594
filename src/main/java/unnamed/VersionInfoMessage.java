/*
 * Holds the version part of the login reply and moves it through a tagged-field wire format.
 * writeTo always writes fields 1 and 2 and writes fields 3 to 5 only when they are non-null. parse
 * fills a fresh instance until readFieldNumber returns 0. getSerializedSize counts the bytes of a
 * full toByteArray call.
 */
package unnamed;

/** Version info in the login reply: recommended and forced versions ("1.2.0"), their texts, the download URL. */
public final class VersionInfoMessage extends ProtoMessage {
    /**
     * Both versions start as "0", so a body without field 1 or 2 still leaves a non-null version
     * string.
     */
    public String versionRcmUpdate = "0";
    public String versionForceUpdate = "0";
    public String msgRcmUpdate;
    public String msgForceUpdate;
    public String wap;

    public final String getVersionRcmUpdate() {
        return versionRcmUpdate;
    }

    public final String getVersionForceUpdate() {
        return versionForceUpdate;
    }

    public final String getMsgRcmUpdate() {
        return msgRcmUpdate;
    }

    public final String getMsgForceUpdate() {
        return msgForceUpdate;
    }

    public final String getWap() {
        return wap;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        // Fields 1 and 2 have no null check, so a fresh or parsed instance that lacks them still
        // writes the "0" defaults.
        out.writeString(1, versionRcmUpdate);
        out.writeString(2, versionForceUpdate);
        if (msgRcmUpdate != null) out.writeString(3, msgRcmUpdate);
        if (msgForceUpdate != null) out.writeString(4, msgForceUpdate);
        if (wap != null) out.writeString(5, wap);
    }

    public static VersionInfoMessage parse(byte[] body) {
        // A new instance is built for each parse, so a field absent from the body keeps its
        // declared default: "0" for the versions and null for the texts and URL.
        VersionInfoMessage v = new VersionInfoMessage();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            switch (f) {
                case 1: v.versionRcmUpdate = in.readString(); break;
                case 2: v.versionForceUpdate = in.readString(); break;
                case 3: v.msgRcmUpdate = in.readString(); break;
                case 4: v.msgForceUpdate = in.readString(); break;
                case 5: v.wap = in.readString(); break;
                // Field numbers outside 1 to 5 are skipped, so the fields that follow them are
                // still read.
                default: in.skipField();
            }
        }
        return v;
    }
}
