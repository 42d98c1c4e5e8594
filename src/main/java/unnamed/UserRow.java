/*
 * One 50-pixel row of a user list: a framed avatar on the left, and a name box with the formatted
 * money under it on the right. The avatar and the money text are built once in the constructor, so
 * paint only draws them.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class UserRow extends ListItem4 {
	private CharacterNameLabel avatar;
	private String name;
	private String money;
	
	public UserRow(final IntVectorPair avatar, final String name, final int money) {
		this.avatar = Registry.buildAvatar(avatar.count, avatar.values);
		this.name = name;
		this.money = Random.format(money, true);
	}

	public final void layout() {
		this.height = 50;
	}

	public final void paint(final GraphicsContext g, final boolean selected) {
		// The name box runs from x 60 to 3 pixels short of the right edge: 177 pixels wide on a
		// 240-pixel screen.
		final int boxWidth = AppController.screenWidth - 50 - 10 - 3;
		// Sets the name one font height above the row's centre at 25, so the money line at textY +
		// 21 falls below the centre.
		final int textY = this.y + 25 - AppController.getFont().getHeight();
		g.setColor(4474437);
		g.drawRect(3, this.y + 3, 48, 48);
		g.setColor(0);
		g.fillRect(4, this.y + 4, 46, 46);
		// Centres the avatar in the 48-pixel frame using its fixed width and height.
		this.avatar.drawAt(g, 4 + (48 - CharacterNameLabel.avatarWidth) / 2, this.y + 4 + (48 - CharacterNameLabel.lineHeight) / 2);
		g.setColor(10027008);
		AppController.drawFrame(g, 60, textY - 2, boxWidth, 20);
		g.setColor(3342337);
		g.fillRoundRect(61, textY - 1, boxWidth - 2, 18, 2, 2);
		AppController.getFont().drawString(g, this.name, 65, textY);
		AppController.getSmallFont().drawString(g, this.money, 60, textY + 20 + 1);
	}

	public final void paintExtra(final GraphicsContext g, final boolean selected, final int viewY) {
	}
}
