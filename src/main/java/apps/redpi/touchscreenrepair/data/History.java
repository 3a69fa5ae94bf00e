package apps.redpi.touchscreenrepair.data;

/**
 * One calibration: its row id and its date in milliseconds.
 */
public final class History {
    /**
     * uid is the table's autoincrement row id. date is epoch milliseconds.
     */
    public final int uid;
    public final long date;

    public History(int uid, long date) {
        this.uid = uid;
        this.date = date;
    }
}
