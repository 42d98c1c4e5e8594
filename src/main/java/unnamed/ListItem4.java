package unnamed;

/** Base row of a ListPanel: a doubly linked node with a y/height slot, focus state and a payload. */
public abstract class ListItem4 implements ListNode {
   protected ListNode next;
   protected ListNode prev;
   public int x;
   public int y;
   public int width;
   public int height;
   public boolean focused;
   protected Object data;

   public ListNode getNext() {
      return this.next;
   }

   public void setNext(ListNode next) {
      this.next = next;
   }

   public ListNode getPrev() {
      return this.prev;
   }

   public void setPrev(ListNode prev) {
      this.prev = prev;
   }

   /**
    * The alternate links are the plain next and prev here; a subclass can override them to walk a
    * different order.
    */
   public ListNode getAltNext() {
      return this.next;
   }

   public ListNode getAltPrev() {
      return this.prev;
   }

   public int getY() {
      return this.y;
   }

   public void setY(int y) {
      this.y = y;
   }

   public int getHeight() {
      return this.height;
   }

   public Object getData() {
      return this.data;
   }

   public void setData(Object data) {
      this.data = data;
   }

   /** Measures the row: sets height (and anything derived from the width). */
   public void layout() {
   }

   public abstract void paint(GraphicsContext g, boolean selected);

   /** Paint with the list's view offset; ListPanel uses it for LabeledTextItem. */
   public void paintExtra(GraphicsContext g, boolean selected, int viewY) {
   }

   /**
    * Selecting a row only sets focused, and reset clears it again; any further reaction belongs to
    * a subclass.
    */
   public void onSelect() {
      this.focused = true;
   }

   public void reset() {
      this.focused = false;
   }

   public void tick(int ms) {
   }

   public boolean handleKey(int key) {
      return false;
   }
}
