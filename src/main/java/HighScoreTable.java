import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The five best (name, score) entries, highest first, kept in the first record of a record store
 * so that they are still there after a restart. A new table holds five empty entries of score 0.
 */
public final class HighScoreTable {

    public static final int ENTRIES = 5;
    private static final String STORE_NAME = "HighScores";

    private final String[] names = new String[ENTRIES];
    private final int[] scores = new int[ENTRIES];

    /**
     * Reads back what an earlier table saved. A store that cannot be read leaves the table empty.
     */
    public HighScoreTable() {
        for (int i = 0; i < ENTRIES; i++) {
            names[i] = "";
        }
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    for (int i = 0; i < ENTRIES; i++) {
                        names[i] = in.readUTF();
                        scores[i] = in.readInt();
                    }
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the score beats the lowest entry; an equal score does not.
     */
    public final boolean qualifies(int score) {
        return score > scores[ENTRIES - 1];
    }

    /**
     * Places a qualifying score, unnamed, below the entries it does not beat. The lower entries
     * move down and the last one drops off. Returns the slot it took.
     */
    public final int insert(int score) {
        int slot = 0;
        while (scores[slot] >= score) {
            slot++;
        }
        for (int i = ENTRIES - 1; i > slot; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        names[slot] = "";
        scores[slot] = score;
        return slot;
    }

    public final void setName(int slot, String name) throws RecordStoreException, IOException {
        names[slot] = name;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < ENTRIES; i++) {
            out.writeUTF(names[i]);
            out.writeInt(scores[i]);
        }
        byte[] record = bytes.toByteArray();
        RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    public final String getName(int slot) {
        return names[slot];
    }

    public final int getScore(int slot) {
        return scores[slot];
    }
}
