/*
 * Keeps a doubly linked list of ListNode objects whose links live in the nodes themselves. append
 * links at the tail, remove searches from the head by identity before unlinking, and clear resets
 * the list. size is counted by append and remove, not recomputed.
 */
package unnamed;

public final class NodeList {

   private ListNode head;
   private ListNode tail;
   private int size;


   public final ListNode getHead() {
      return this.head;
   }

   public final ListNode getTail() {
      return this.tail;
   }

   public final int getSize() {
      return this.size;
   }

   /**
    * A null node is ignored, and the first node becomes both head and tail; the new tail's next
    * link is cleared in both cases.
    */
   public final void append(ListNode node) {
      if(node != null) {
         if(this.head == null) {
            this.tail = node;
            this.head = this.tail;
            this.tail.setPrev(null);
            this.size = 1;
         } else {
            this.tail.setNext(node);
            node.setPrev(this.tail);
            this.tail = node;
            ++this.size;
         }

         this.tail.setNext(null);
      }
   }

   /**
    * Walks from the head to find the node by identity, then relinks its neighbours and detaches
    * it; a node not in the list leaves everything unchanged.
    */
   public final void remove(ListNode node) {
      for(ListNode current = this.head; current != null; current = current.getNext()) {
         if(current == node) {
            if(current == this.head) {
               this.head = current.getNext();
            }

            if(current == this.tail) {
               this.tail = current.getPrev();
            }

            if(current.getPrev() != null) {
               current.getPrev().setNext(current.getNext());
            }

            if(current.getNext() != null) {
               current.getNext().setPrev(current.getPrev());
               current.setNext(null);
            }

            current.setPrev(null);
            --this.size;
            break;
         }
      }

   }

   /**
    * Drops every node's prev link, then forgets head and tail.
    */
   public final void clear() {
      for(ListNode current = this.head; current != null; current = current.getNext()) {
         current.setPrev(null);
      }

      this.head = null;
      this.tail = null;
      this.size = 0;
   }
}
