/*
 * Links an object must expose to be kept in a NodeList.
 */
package unnamed;

public interface ListNode {

   ListNode getNext();

   void setNext(ListNode next);

   ListNode getPrev();

   void setPrev(ListNode prev);
}
