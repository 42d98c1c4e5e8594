package unnamed;

public final class CounterItem extends BaseEntry {
    
    public int counter    = 0;
    
    public CounterItem(String theCounter, 
                       int value, 
                       String theLabel, 
                       int itemID, 
                       boolean isDisabled, 
                       boolean ishidden, 
                       boolean ishighlited) {
        
        super(theCounter, value, theLabel, itemID, isDisabled, ishidden, ishighlited); // calls parent class constructor
    }
}
