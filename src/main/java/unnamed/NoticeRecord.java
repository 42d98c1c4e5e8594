package unnamed;

import java.util.Vector;

public final class NoticeRecord {
    public String title;
    public String message;
    public int priority  = 0;
    public Vector entries;
    public int count;
    public boolean enabled   = false;
    public int level  = 0;
    public String label;
    public int status;
}
