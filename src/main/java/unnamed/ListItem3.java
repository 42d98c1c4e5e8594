/*
 * Holds and draws one player row in a list: avatar, name, a subtitle looked up from a text id,
 * status icons and a numbered badge, mirrored toward the right edge when mode is not 1. layout
 * must run before draw, because it fills in every coordinate draw uses from the row's y and the
 * font height. The state field chooses which lines draw shows. setBadge, clearSelection and
 * resetCount change the badge, and addBlinkTime drives its blinking while selected. applyUpdate
 * replaces the subtitle and can copy the text id into the shared GameSession.
 */
package unnamed;
import net.norvovo.GameSession;

import dalnerel.controller.AppController;

public final class ListItem3 {
   private CharacterNameLabel avatar;
   public String title;
   private String shortTitle;
   public String subtitle = "";
   public int state;
   public boolean hasSecondaryIcon = false;
   public boolean hasPrimaryIcon = false;
   public boolean flagged = false;
   public boolean syncEnabled = false;
   /**
    * Shared by all rows; layout puts centerY at half of it, 22 below y at the default 45.
    */
   public static int rowHeight = 45;
   public int mode = 1;
   public int titleX;
   public int titleY;
   private int subtitleX;
   private int subtitleY;
   private int badgeX;
   private int badgeY;
   private int iconX;
   private int rowY;
   private int secondX;
   private int secondY;
   private int thirdX;
   private int thirdY;
   private BaseFont primaryRenderer = AppController.getSmallFont();
   private BaseFont secondaryRenderer = AppController.getFont();
   private int badgeCount = 0;
   private int badgeIndex = -1;
   private boolean badgeSelected = false;
   public int seat;
   private int centerY = 0;
   /**
    * Accumulated time for the badge blink; blinkOn flips each time it reaches 500.
    */
   private int blinkTimer = 0;
   private boolean blinkOn = true;

   /**
    * Maps the item onto the row: balance becomes the subtitle text id, host and ready the two
    * icons, playing the flag, answer the badge number and points the badge count.
    */
   public ListItem3(SizedItem item, BaseScreen screen) {
      this(item.name, item.avatar, item.balance, item.seat, item.host, item.ready, item.playing, item.answer, item.points, screen);
   }

   private ListItem3(String title, IntVectorPair avatar, int textId, int seat, boolean hasPrimaryIcon, boolean hasSecondaryIcon, boolean flagged, int badgeIndex, int badgeCount, BaseScreen screen) {
      this.title = title;
      // Titles over 7 characters are cut to their first 6, so "abcdefghi" becomes "abcdef"; a
      // title of exactly 7 stays whole.
      if(title.length() > 7) {
         this.shortTitle = title.substring(0, 6);
      } else {
         this.shortTitle = title;
      }

      this.setTextId(textId);
      this.avatar = Registry.buildAvatar(avatar.count, avatar.values);
      this.hasPrimaryIcon = hasPrimaryIcon;
      this.hasSecondaryIcon = hasSecondaryIcon;
      this.flagged = flagged;
      this.seat = seat;
      this.badgeIndex = badgeIndex;
      this.badgeSelected = false;
      this.badgeCount = badgeCount;
      this.state = 1;
   }

   public final int getCenterY() {
      return this.centerY;
   }

   /**
    * Mode 1 measures from x 3 rightward; any other mode measures from screenWidth - 3 leftward.
    * Lines stack by the larger font's height h: title at y, second line at y + h, third at y + 2h,
    * badge at y + 2h + 3.
    */
   public final void layout(int y, int mode) {
      this.mode = mode;
      this.centerY = y + rowHeight / 2;
      if(mode == 1) {
         this.iconX = 3;
         this.titleX = this.iconX + 36;
         this.secondX = this.titleX;
         this.thirdX = this.titleX;
         this.subtitleX = this.titleX;
         this.badgeX = this.titleX + 5;
         this.rowY = y;
         this.titleY = this.rowY;
         this.secondY = this.titleY + this.secondaryRenderer.getHeight();
         this.subtitleY = this.secondY;
         this.badgeY = this.secondY + this.secondaryRenderer.getHeight() + 3;
         this.thirdY = this.secondY + this.secondaryRenderer.getHeight();
      } else {
         this.iconX = AppController.screenWidth - 3;
         this.titleX = this.iconX - 36;
         this.thirdX = this.titleX;
         this.secondX = this.titleX;
         this.subtitleX = this.titleX;
         this.badgeX = this.titleX - 5;
         this.rowY = y;
         this.titleY = this.rowY;
         this.secondY = this.titleY + this.secondaryRenderer.getHeight();
         this.subtitleY = this.secondY;
         this.badgeY = this.secondY + this.secondaryRenderer.getHeight() + 3;
         this.thirdY = this.secondY + this.secondaryRenderer.getHeight();
      }

   }

   private void setTextId(int textId) {
      this.subtitle = Random.format(textId, false);
   }

   /**
    * Unlike resetCount, this keeps badgeCount.
    */
   public final void clearSelection() {
      this.badgeIndex = -1;
      this.badgeSelected = false;
   }

   public final void resetCount() {
      this.badgeIndex = -1;
      this.badgeSelected = false;
      this.badgeCount = 0;
   }

   /**
    * Only a selected badge adds to badgeCount, so every call with selected true counts once more,
    * even for the same index.
    */
   public final void setBadge(int index, boolean selected) {
      this.badgeIndex = index;
      this.badgeSelected = selected;
      if(selected) {
         ++this.badgeCount;
      }

   }

   /**
    * The anchor changes with the mode so text lines up with the side the row is laid out from.
    * Outside mode 1 the avatar is drawn avatarWidth further left of iconX.
    */
   public final void draw(GraphicsContext g) {
      int anchor;
      if(this.mode == 1) {
         anchor = 20;
      } else {
         anchor = 24;
      }

      if(this.mode == 1) {
         this.avatar.drawAt(g, this.iconX, this.rowY);
      } else {
         this.avatar.drawAt(g, this.iconX - CharacterNameLabel.avatarWidth, this.rowY);
      }

      if(this.state == 1) {
         // The primary icon wins when both flags are set.
         if(this.hasPrimaryIcon) {
            g.drawImage(Assets.primaryIconImage, this.thirdX, this.thirdY, anchor);
         } else if(this.hasSecondaryIcon) {
            g.drawImage(Assets.secondaryIconImage, this.thirdX, this.thirdY, anchor);
         }

         this.secondaryRenderer.drawString(g, this.title, this.titleX, this.titleY, anchor);
         this.primaryRenderer.drawString(g, this.subtitle, this.secondX, this.secondY, anchor);
      } else if(this.state == 2) {
         this.secondaryRenderer.drawString(g, this.shortTitle, this.titleX, this.titleY, anchor);
         this.primaryRenderer.drawString(g, "Điểm: " + this.badgeCount, this.subtitleX, this.subtitleY, anchor);
         // A badge index of 0 or below draws no box. An unselected badge is always drawn; a
         // selected one only while blinkOn is true, so it blinks. In mode 2 the box moves 8
         // further left.
         if(this.badgeIndex > 0) {
            int badgeLeft = this.badgeX - 4;
            if(this.mode == 2) {
               badgeLeft -= 8;
            }

            if(!this.badgeSelected) {
               g.setColor(ChoiceItem.colorOn);
               g.fillRoundRect(badgeLeft, this.badgeY - 1, 15, 16, 3, 3);
               g.setColor(ChoiceItem.colorBorder);
               g.drawRoundRect(badgeLeft, this.badgeY - 1, 15, 16, 3, 3);
               this.secondaryRenderer.drawString(g, Integer.toString(this.badgeIndex), this.badgeX, this.badgeY, anchor);
            } else if(this.blinkOn) {
               g.setColor(ChoiceItem.colorOff);
               g.fillRoundRect(badgeLeft, this.badgeY - 1, 15, 16, 3, 3);
               g.setColor(ChoiceItem.colorBorder);
               g.drawRoundRect(badgeLeft, this.badgeY - 1, 15, 16, 3, 3);
               this.secondaryRenderer.drawString(g, Integer.toString(this.badgeIndex), this.badgeX, this.badgeY, anchor);
            }
         }
      } else {
         // States other than 1 to 4 leave only the avatar drawn.
         if(this.state == 4) {
            this.secondaryRenderer.drawString(g, this.title, this.titleX, this.titleY, anchor);
            this.primaryRenderer.drawString(g, "Đợi", this.secondX, this.secondY, anchor);
            return;
         }

         if(this.state == 3) {
            this.secondaryRenderer.drawString(g, this.title, this.titleX, this.titleY, anchor);
            this.primaryRenderer.drawString(g, "Điểm: " + this.badgeCount, this.subtitleX, this.subtitleY, anchor);
            return;
         }
      }

   }

   public final void applyUpdate(PlayerUpdate update) {
      try {
         // The subtitle changes first, so it stays updated even when the session write is skipped;
         // any exception is printed and swallowed.
         this.setTextId(update.textId);
         if(!this.syncEnabled) {
            return;
         }

         GameSession.instance.textId = update.textId;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void addBlinkTime(int elapsed) {
      this.blinkTimer += elapsed;
      // The timer resets to 0 instead of subtracting 500, so overshoot is dropped: 300 then 300
      // flips once and leaves 0, not 100.
      if(this.blinkTimer >= 500) {
         this.blinkTimer = 0;
         this.blinkOn = !this.blinkOn;
      }

   }
}
