package net.norvovo;

import unnamed.RecordStoreBase;

public final class BemRecordStore extends RecordStoreBase {

    public BemRecordStore() {
        super("REC_BEM");
    }

    public final void saveRecord(String s, String s1, String s2) {
        replaceRecords(new String[]{
            s, s1, s2
        });
    }

    public final String[] loadRecords() {
        return readRecords();
    }
}
