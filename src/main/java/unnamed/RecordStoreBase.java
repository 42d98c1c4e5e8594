/*
 * Saves an array of strings as the records of one named MIDP record store and reads them back.
 * Each string is one record, encoded by getBytes in the platform default charset and decoded the
 * same way.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public abstract class RecordStoreBase {
    private String storeName;

    public RecordStoreBase(String name) {
        this.storeName = name;
    }

    /**
     * Deletes every existing record, treating a missing store as empty, then reopens the store
     * with create enabled and adds each string. Returns false if writing fails, after trying to
     * close the store.
     */
    protected final boolean replaceRecords(String[] records) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(this.storeName, false);
            RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
            while (enumeration.hasNextElement()) {
                store.deleteRecord(enumeration.nextRecordId());
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            store = RecordStore.openRecordStore(this.storeName, true);
            for (int i = 0; i < records.length; i++) {
                byte[] bytes = records[i].getBytes();
                store.addRecord(bytes, 0, bytes.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                store.closeRecordStore();
            } catch (Exception closed) {
            }
            return false;
        }
        return true;
    }

    /**
     * Returns null on any failure, including a missing store. Records come in enumeration order,
     * which the record store API does not tie to insertion order.
     */
    protected final String[] readRecords() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(this.storeName, false);
            String[] records = new String[store.getNumRecords()];
            RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
            int index = 0;
            while (enumeration.hasNextElement()) {
                records[index] = new String(enumeration.nextRecord());
                index++;
            }
            store.closeRecordStore();
            return records;
        } catch (Exception e) {
            return null;
        }
    }
}
