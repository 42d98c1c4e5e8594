/*
 * Saves the login as three strings, user, password and remember flag, in the "REC_BEM" record
 * store, replacing the records held before.
 */
package net.norvovo;

import unnamed.RecordStoreBase;

public final class BemRecordStore extends RecordStoreBase {

    public BemRecordStore() {
        super("REC_BEM");
    }

    public final void saveRecord(String user, String password, String remember) {
        replaceRecords(new String[]{
            user, password, remember
        });
    }

    public final String[] loadRecords() {
        return readRecords();
    }
}
