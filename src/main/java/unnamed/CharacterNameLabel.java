/*
 * Builds a player avatar out of three layers (legs, shirt, head) plus a name caption, picking
 * default sprites by gender, and swaps clothing and face parts as items are applied. The draw
 * methods paint legs, then shirt, then head, so later layers cover earlier ones. The walking flag
 * they receive is what update reads on the next tick. update drives three timers: a 3000 ms face
 * flash, a 700 ms body bob and a 280 ms walk step, while applyItem maps an item's registry name to
 * the layer slot it changes.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;

public final class CharacterNameLabel {
    
    /**
     * Static and public, so a change affects every avatar; drawNameplate offsets by half of these
     * to place the stack relative to the given point.
     */
    public static int avatarWidth = 36;
    public static int avatarHeight = 52;
    public LayeredSprite headLayer;
    private ShirtLayer shirtLayer;
    public LegLayer legLayer;
    public String name;
    public boolean visible = true;
    public BaseFont font = AppController.getFont();
    
    public static int lineHeight = 48;
    /**
     * When true, drawStack paints the shirt and head one pixel lower; update flips it every 700
     * ms, which gives an idle bob.
     */
    private boolean bodyFrame = true;
    
    public boolean female;
    public boolean zombie = false;
    
    public Vector options;
    
    private boolean walking = false;
    private int animTimer = 0;
    private int animFrame = 0;
    
    public Tooltip speakItem;
    
    private void setup(String label, boolean female) {
        name = label;
        // The current user's own name is drawn in the highlight font.
        if (label.equals(GameSession.instance.userName))
            font = AppController.getHighlightFont();
        
        ImageTiles maleFace = AvatarSprites.maleFace;
        ImageTiles[] maleFeet = AvatarSprites.maleFeet;
        
        this.female = female;
        if (this.female) {
            ImageTiles femaleFace = AvatarSprites.femaleFace;
            ImageTiles[] femaleFeet = AvatarSprites.femaleFeet;
            
            this.headLayer = new LayeredSprite( AvatarSprites.head, femaleFace, AvatarSprites.getFemaleHair(0) );
            this.shirtLayer = new ShirtLayer( AvatarSprites.arms,                AvatarSprites.getFemaleShirt(0) );
            this.legLayer = new LegLayer( AvatarSprites.legs,                AvatarSprites.getFemaleTrousers(0), femaleFeet );
        } else {
            this.headLayer = new LayeredSprite( AvatarSprites.head, maleFace, AvatarSprites.getMaleHair(0) );
            this.shirtLayer = new ShirtLayer( AvatarSprites.arms,         AvatarSprites.getMaleShirt(0) );
            this.legLayer = new LegLayer( AvatarSprites.legs,         AvatarSprites.getMaleTrousers(0), maleFeet );

        }

        // Each avatar owns its own speech tooltip, painted at the caption position and ticked by
        // update.
        speakItem = new Tooltip();
    }
    
    public void turnHuman() {
        zombie = false;
        this.headLayer.faceVisible = true;
        this.headLayer.head = AvatarSprites.head;
    }
    
    public void turnZombie() {
        zombie = true;
        this.headLayer.faceVisible = false;
        this.headLayer.head = AvatarSprites.zombieHead;
    }
    
    /**
     * Always hides the top leg part, and hides the bottom part only for male avatars.
     */
    public void resetFocus() {
        legLayer.showTop = false;
        if (!female)
            legLayer.showBottom = false;
    }
    
    public CharacterNameLabel(String label, boolean female) {
        setup(label, female);
    }
    
    public CharacterNameLabel(String label, int gender) {
        // Only gender 2 yields a male avatar; every other value, 0 and 1 included, yields a female
        // one.
        boolean female = true;
        if (gender == 2) female = false;
        setup(label, female);        
    }

    public void setHair(ImageTiles style) {
        headLayer.hair = style;
    }   
    
    public void setShirt(ImageTiles style) {
        shirtLayer.style = style;
    }   
    
    private boolean faceFlashing = false;
    private int flashTime = 0;
    
    public void flashFace(ImageTiles style) {
        // Restarting at zero means a second flash within the 3000 ms lasts a full 3000 ms from
        // that moment.
        flashTime = 0;
        faceFlashing = true;
        headLayer.accessoriesHidden = true;
        headLayer.face = style;
    }
    
    public ImageTiles getShirt() {
        return shirtLayer.style;
    }
     
    public ImageTiles getHair() {
        return headLayer.hair;
    }
    
    public ImageTiles getBeard() {
        return headLayer.beard;
    }

    public ImageTiles getGlasses() {
        return headLayer.glasses;
    }
    
    public ImageTiles[] getTrousers() {
        return legLayer.frames;
    }
    
    public void setGlasses(ImageTiles style) {
        headLayer.glasses = style;
    } 
    
    public void setBeard(ImageTiles style) {
        headLayer.beard = style;
    } 
    
    public void setTrousers(ImageTiles[] style) {
        legLayer.frames = style;
    } 
    
    public void drawAt(GraphicsContext g, int x, int y) {
        // Offsets the stack 39 px right and 6 px up, always mirrored, and draws neither the bob
        // nor the name.
        x += avatarWidth + 3;
        y -= 6;
        legLayer.paint(g, x, y, true);
        shirtLayer.paint(g, x, y, true);
        headLayer.draw(g, x, y, true);
    }
    
    private void drawStack(GraphicsContext g, int x, int y, boolean mirror) {
        legLayer.paint(g, x, y, mirror);
        if (bodyFrame) y++;
        shirtLayer.paint(g, x, y, mirror);
        headLayer.draw(g, x, y, mirror);
    }
    
    public void drawLabel(GraphicsContext g, int x, int y, boolean mirror) {
        // Draws only the head layer, always mirrored, and places the name 18 px left of x, below y
        // by the hair tile height minus 10.
        headLayer.draw(g, x, y, true);
        x -= avatarWidth / 2;
        font.drawString(g, name.toUpperCase(), x, headLayer.hair.tileHeight + y - 10, 17);
    }
    
    public void drawNameplate(GraphicsContext g, int x, int y, boolean walking, boolean mirror) {
        this.walking = walking;
        // The stack is shifted half an avatar width away from x and raised by avatarHeight, so (x,
        // y) is the feet point; the second shift undoes the first for the caption and tooltip.
        // Example: for x 100 and y 200, not mirrored, the stack is drawn at (82, 148) and the
        // caption and tooltip at x 100.
        if (!mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        y -= avatarHeight;
        drawStack(g, x, y, mirror);
        if (mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        
        if (visible)
            font.drawString(g, name.toUpperCase(), x, headLayer.hair.tileHeight + y - 10, 17);
        speakItem.paint(g, x, y);
    }
    
    /**
     * Same as drawNameplate, except that the caption uses the given font instead of the instance
     * font.
     */
    public void drawNameplateWith(GraphicsContext g, int x, int y, boolean walking, boolean mirror, BaseFont font) {
        this.walking = walking;
        if (!mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        y -= avatarHeight;
        drawStack(g, x, y, mirror);
        if (mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        
        if (visible)
            font.drawString(g, name.toUpperCase(), x, headLayer.hair.tileHeight + y - 10, 17);
        speakItem.paint(g, x, y);
    }
    
    public void update(int dt) {
        if (faceFlashing) {
            flashTime += dt;
            // After more than 3000 ms the default face for the avatar's gender returns, and so do
            // the accessories.
            if (flashTime > 3000) {
                faceFlashing = false;
                headLayer.accessoriesHidden = false;
                flashTime = 0;
                if (female)
                    headLayer.face = AvatarSprites.femaleFace;
                else
                    headLayer.face = AvatarSprites.maleFace;
            }
        }
        animTimer += dt;
        // When not walking, both frames are forced back to 0 on every tick, so stopping always
        // shows the standing pose.
        if (!walking) {
            legLayer.currentFrame = 0;
            shirtLayer.frameIndex = 0;
        }
        if (animTimer > 700) {
            animTimer = 0;
            bodyFrame = !bodyFrame;
        }
        if (walking) {
            animFrame += dt;
            // Each time more than 280 ms have passed, the leg and shirt frames both flip between 0
            // and 1; starting from 0 and 0 they move together to 1 and 1.
            if (animFrame > 280) {
                animFrame = 0;
                if (legLayer.currentFrame == 1) legLayer.currentFrame = 0;
                else legLayer.currentFrame = 1;
                if (shirtLayer.frameIndex == 0) shirtLayer.frameIndex = 1;
                else shirtLayer.frameIndex = 0;
            }
        }
        
        speakItem.tick(dt);
    }
    
    /**
     * Only the registry entry's name and image id are used; a name other than the five below
     * changes nothing.
     */
    public void applyItem(int channelId) {
        int gender = 0;
        if (female)
            gender = 1;
        ChannelInfo item = Registry.getInstance().findChannel(channelId);
        if (item.getName().equals("ao")) {
            if (gender == 1) {
                // Female shirts are set bold for every image id except 10.
                if (item.getImageId() == 10) shirtLayer.bold = false;
                else shirtLayer.bold = true;
                setShirt(AvatarSprites.getFemaleShirt(item.getImageId()));
            } else {
                                
                    // Male shirt ids 10 to 12 hide both leg parts and ids above 13 hide only the
                    // bottom; the rest, 13 included, show both.
                    if (item.getImageId() >= 10 && item.getImageId() <= 12) {
                        this.legLayer.showBottom = false;
                        this.legLayer.showTop = false;
                    } else if (item.getImageId() > 13) {
                        this.legLayer.showBottom = false;
                        this.legLayer.showTop = true;
                    } else {
                        this.legLayer.showBottom = true;
                        this.legLayer.showTop = true;
                    }
                
                setShirt(AvatarSprites.getMaleShirt(item.getImageId()));
            }
        } else if (item.getName().equals("toc")) {
            if (gender == 1) {
                setHair(AvatarSprites.getFemaleHair(item.getImageId()));
            } else {
                setHair( AvatarSprites.getMaleHair(item.getImageId()));
            } 
        } else if (item.getName().equals("quan")) {
            if (gender == 1) {
                setTrousers(AvatarSprites.getFemaleTrousers(item.getImageId()));
            } else {
                setTrousers(AvatarSprites.getMaleTrousers(item.getImageId()));
            } 
        } else if (item.getName().equals("kinh")) {
            setGlasses(AvatarSprites.getGlasses(item.getImageId()));
        } else if (item.getName().equals("rau")) {
            setBeard( AvatarSprites.getBeardPart(item.getImageId()));
        }
    }
}
