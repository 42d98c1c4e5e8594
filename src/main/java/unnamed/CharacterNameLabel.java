package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;

public final class CharacterNameLabel {
    
    public static int avatarWidth = 36;
    public static int avatarHeight = 52;
    public LayeredSprite bodyNode;
    private ShirtLayer headSprite;
    public LegLayer bottomSprite;
    public String name;
    public boolean visible = true;
    public BaseFont font = AppController.getFont();
    
    public static int lineHeight = 48;
    private boolean bodyFrame = true;
    
    public boolean female;
    public boolean selected = false;
    
    public Vector options;
    
    private boolean highlighted = false;
    private int animTimer = 0;
    private int animFrame = 0;
    
    public Tooltip speakItem;
    
    private void setup(String label, boolean female) {
        name = label;
        if (label.equals(GameSession.instance.userName))
            font = AppController.getHighlightFont();
        
        ImageTiles maleFace = AvatarSprites.maleFace;
        ImageTiles[] maleFeet = AvatarSprites.maleFeet;
        
        this.female = female;
        if (this.female) {
            ImageTiles femaleFace = AvatarSprites.femaleFace;
            ImageTiles[] femaleFeet = AvatarSprites.femaleFeet;
            
            this.bodyNode = new LayeredSprite( AvatarSprites.head, femaleFace, AvatarSprites.getFemaleHair(0) );
            this.headSprite = new ShirtLayer( AvatarSprites.arms,                AvatarSprites.getFemaleShirt(0) );
            this.bottomSprite = new LegLayer( AvatarSprites.legs,                AvatarSprites.getFemaleTrousers(0), femaleFeet );
        } else {
            this.bodyNode = new LayeredSprite( AvatarSprites.head, maleFace, AvatarSprites.getMaleHair(0) );
            this.headSprite = new ShirtLayer( AvatarSprites.arms,         AvatarSprites.getMaleShirt(0) );
            this.bottomSprite = new LegLayer( AvatarSprites.legs,         AvatarSprites.getMaleTrousers(0), maleFeet );

        }

        speakItem = new Tooltip();
    }
    
    public void select() {
        selected = false;
        this.bodyNode.headVisible = true;
        this.bodyNode.body = AvatarSprites.head;
    }
    
    public void deselect() {
        selected = true;
        this.bodyNode.headVisible = false;
        this.bodyNode.body = AvatarSprites.zombieHead;
    }
    
    public void resetFocus() {
        bottomSprite.showTop = false;
        if (!female)
            bottomSprite.showBottom = false;
    }
    
    public CharacterNameLabel(String label, boolean female) {
        setup(label, female);
    }
    
    public CharacterNameLabel(String label, int gender) {
        boolean female = true;
        if (gender == 2) female = false;
        setup(label, female);        
    }

    public void setHair(ImageTiles style) {
        bodyNode.footer = style;
    }   
    
    public void setShirt(ImageTiles style) {
        headSprite.style = style;
    }   
    
    private boolean faceFlashing = false;
    private int flashTime = 0;
    
    public void flashFace(ImageTiles style) {
        flashTime = 0;
        faceFlashing = true;
        bodyNode.accessoriesHidden = true;
        bodyNode.head = style;
    }
    
    public ImageTiles getShirt() {
        return headSprite.style;
    }
     
    public ImageTiles getHair() {
        return bodyNode.footer;
    }
    
    public ImageTiles getBeard() {
        return bodyNode.accessory;
    }

    public ImageTiles getGlasses() {
        return bodyNode.extra;
    }
    
    public ImageTiles[] getTrousers() {
        return bottomSprite.frames;
    }
    
    public void setGlasses(ImageTiles style) {
        bodyNode.extra = style;
    } 
    
    public void setBeard(ImageTiles style) {
        bodyNode.accessory = style;
    } 
    
    public void setTrousers(ImageTiles[] style) {
        bottomSprite.frames = style;
    } 
    
    public void drawAt(GraphicsContext g, int x, int y) {
        x += avatarWidth + 3;
        y -= 6;
        bottomSprite.paint(g, x, y, true);
        headSprite.paint(g, x, y, true);
        bodyNode.draw(g, x, y, true);
    }
    
    private void drawStack(GraphicsContext g, int x, int y, boolean mirror) {
        bottomSprite.paint(g, x, y, mirror);
        if (bodyFrame) y++;
        headSprite.paint(g, x, y, mirror);
        bodyNode.draw(g, x, y, mirror);
    }
    
    public void drawLabel(GraphicsContext g, int x, int y, boolean mirror) {
        bodyNode.draw(g, x, y, true);
        x -= avatarWidth / 2;
        font.drawString(g, name.toUpperCase(), x, bodyNode.footer.tileHeight + y - 10, 17);
    }
    
    public void drawNameplate(GraphicsContext g, int x, int y, boolean green, boolean mirror) {
        highlighted = green;
        if (!mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        y -= avatarHeight;
        drawStack(g, x, y, mirror);
        if (mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        
        if (visible)
            font.drawString(g, name.toUpperCase(), x, bodyNode.footer.tileHeight + y - 10, 17);
        speakItem.paint(g, x, y);
    }
    
    public void drawNameplateWith(GraphicsContext g, int x, int y, boolean green, boolean mirror, BaseFont font) {
        highlighted = green;
        if (!mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        y -= avatarHeight;
        drawStack(g, x, y, mirror);
        if (mirror) x -= avatarWidth / 2;
        else x += avatarWidth / 2;
        
        if (visible)
            font.drawString(g, name.toUpperCase(), x, bodyNode.footer.tileHeight + y - 10, 17);
        speakItem.paint(g, x, y);
    }
    
    public void update(int dt) {
        if (faceFlashing) {
            flashTime += dt;
            if (flashTime > 3000) {
                faceFlashing = false;
                bodyNode.accessoriesHidden = false;
                flashTime = 0;
                if (female)
                    bodyNode.head = AvatarSprites.femaleFace;
                else
                    bodyNode.head = AvatarSprites.maleFace;
            }
        }
        animTimer += dt;
        if (!highlighted) {
            bottomSprite.currentFrame = 0;
            headSprite.frameIndex = 0;
        }
        if (animTimer > 700) {
            animTimer = 0;
            bodyFrame = !bodyFrame;
        }
        if (highlighted) {
            animFrame += dt;
            if (animFrame > 280) {
                animFrame = 0;
                if (bottomSprite.currentFrame == 1) bottomSprite.currentFrame = 0;
                else bottomSprite.currentFrame = 1;
                if (headSprite.frameIndex == 0) headSprite.frameIndex = 1;
                else headSprite.frameIndex = 0;
            }
        }
        
        speakItem.tick(dt);
    }
    
    public void applyItem(int channelId) {
        int gender = 0;
        if (female)
            gender = 1;
        ChannelInfo item = Registry.getInstance().findChannel(channelId);
        if (item.getName().equals("ao")) {
            if (gender == 1) {
                if (item.getEndId() == 10) headSprite.bold = false;
                else headSprite.bold = true;
                setShirt(AvatarSprites.getFemaleShirt(item.getEndId()));
            } else {
                                
                    if (item.getEndId() >= 10 && item.getEndId() <= 12) {
                        this.bottomSprite.showBottom = false;
                        this.bottomSprite.showTop = false;
                    } else if (item.getEndId() > 13) {
                        this.bottomSprite.showBottom = false;
                        this.bottomSprite.showTop = true;
                    } else {
                        this.bottomSprite.showBottom = true;
                        this.bottomSprite.showTop = true;
                    }
                
                setShirt(AvatarSprites.getMaleShirt(item.getEndId()));
            }
        } else if (item.getName().equals("toc")) {
            if (gender == 1) {
                setHair(AvatarSprites.getFemaleHair(item.getEndId()));
            } else {
                setHair( AvatarSprites.getMaleHair(item.getEndId()));
            } 
        } else if (item.getName().equals("quan")) {
            if (gender == 1) {
                setTrousers(AvatarSprites.getFemaleTrousers(item.getEndId()));
            } else {
                setTrousers(AvatarSprites.getMaleTrousers(item.getEndId()));
            } 
        } else if (item.getName().equals("kinh")) {
            setGlasses(AvatarSprites.getGlasses(item.getEndId()));
        } else if (item.getName().equals("rau")) {
            setBeard( AvatarSprites.getBeardPart(item.getEndId()));
        }
    }
}
