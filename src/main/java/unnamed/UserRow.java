package unnamed;

import dalnerel.controller.AppController;

public final class UserRow extends ListItem4 {
	private CharacterNameLabel label;
	private String name;
	private String code;
	
	public UserRow(final IntVectorPair intVectorPair, final String name, final int n) {
		this.label = Registry.buildNameList(intVectorPair.count, intVectorPair.values);
		this.name = name;
		this.code = Random.format(n, true);
	}

	public final void layout() {
		this.height = 50;
	}

	public final void paint(final GraphicsContext graphicsContext, final boolean b) {
		final int n = AppController.screenWidth - 50 - 10 - 3;
		final int n2 = this.y + 25 - AppController.getFont().getHeight();
		graphicsContext.setColor(4474437);
		graphicsContext.drawRect(3, this.y + 3, 48, 48);
		graphicsContext.setColor(0);
		graphicsContext.fillRect(4, this.y + 4, 46, 46);
		this.label.drawAt(graphicsContext, 4 + (48 - CharacterNameLabel.avatarWidth) / 2, this.y + 4 + (48 - CharacterNameLabel.lineHeight) / 2);
		graphicsContext.setColor(10027008);
		AppController.drawFrame(graphicsContext, 60, n2 - 2, n, 20);
		graphicsContext.setColor(3342337);
		graphicsContext.fillRoundRect(61, n2 - 1, n - 2, 18, 2, 2);
		AppController.getFont().drawString(graphicsContext, this.name, 65, n2);
		AppController.getSmallFont().drawString(graphicsContext, this.code, 60, n2 + 20 + 1);
	}

	public final void paintExtra(final GraphicsContext graphicsContext, final boolean b, final int n) {
	}
}
