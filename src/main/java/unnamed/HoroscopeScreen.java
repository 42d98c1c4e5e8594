/*
 * Builds a one-tab form titled "Tử vi" holding gender, day, month and year inputs and a button,
 * with popup commands 10002 and 9999 and a right command 10006. handleKey sends keys to the
 * command bar, to tab movement, to the tab's list, or to the selected input, in that order of
 * priority.
 */
package unnamed;

public final class HoroscopeScreen extends ListMenu {
	public TextInput dayField;
	public TextInput monthField;
	public TextInput yearField;
	public TextInput genderField;

	public HoroscopeScreen() {
		addItem("Tử vi");

		PopupMenu menu = new PopupMenu();
		menu.addCommand(new ActionCommand2(
				10002,"Xem"));
		menu.addCommand(new ActionCommand2(9999,"Đóng"));
		commands.addMenu(menu);
		commands.setRightCommand(new ActionCommand(
				10006, "Xóa"));
		dayField = new TextInput("Ngày", "");
		monthField = new TextInput("Tháng", "");
		yearField = new TextInput("Năm", "");
		// Starts at "Nam"; handleKey toggles it instead of taking typed text.
		genderField = new TextInput("Giới tính", "Nam");

		dayField.charMode = CharMode.NUMERIC;
		monthField.charMode = CharMode.NUMERIC;
		yearField.charMode = CharMode.NUMERIC;

		dayField.width = Assets.formWidth - 20;
		monthField.width = Assets.formWidth - 20;
		yearField.width = Assets.formWidth - 20;
		genderField.width = Assets.formWidth - 20;

		genderField.xOffset = 40;
		dayField.xOffset = 40;
		monthField.xOffset = 40;
		yearField.xOffset = 40;

		ButtonItem btn;
		btn = new ButtonItem("Xem");
		// Rows are added in this order, gender first.
		addValue("Tử vi", genderField);
		addValue("Tử vi", dayField);
		addValue("Tử vi", monthField);
		addValue("Tử vi", yearField);
		addValue("Tử vi", btn);
	}

	public final void update(int ms) {
		super.update(ms);
	}

	public final boolean handleKey(int keys) {
		// While the command menu is open it takes every key.
		if(this.commands.isOpen()) {
			return this.commands.handleKey(keys);
		}else if (keys == -32 || keys == -64) {
			return this.commands.handleKey(keys);
		} else if (keys == -4) {
			moveUp();
			return true;
		} else if (keys == -8) {
			moveDown();
			return true;
		} else if ((keys == -1 || keys == -2 || keys == -16)
				&& ((ScreenTab) items.elementAt(selected)).handleKey(keys)) {
			return true;
		} else if (((ScreenTab) items.elementAt(selected)).content
				.getSelected() instanceof TextInput) {
			TextInput field;
			if ((field = (TextInput) ((ScreenTab) items.elementAt(selected)).content
					.getSelected()) == this.genderField) {
				// the gender field toggles between the two values
				String current = this.genderField.getText();
				this.genderField.clear();
				if (current.equals("Nam")) {
					this.genderField.appendText("Nữ");
				} else {
					this.genderField.appendText("Nam");
				}
			} else {
				field.handleKey(keys);
			}

			return true;
		} else {
			return false;
		}
	}
}
