/*
 * Builds a help screen: a selectable list of eight entries, each of which opens a read-only text
 * screen. The constructor wraps eight ListItem2 entries, each with the shared list icon and an
 * integer id, and hands them to the inherited populateList. When an entry is chosen,
 * onItemSelected switches on that id, builds a new TextViewScreen with a title and body string,
 * and passes it to GameLoop.instance.getScreens().setPending. Only the id decides which text
 * opens; the entry's position in the list does not. The static introText is built once and serves
 * as the body for id 5.
 */
package net.norvovo;

import java.util.Vector;

import dalnerel.controller.GameLoop;
import unnamed.AppConfig;
import unnamed.Assets;
import unnamed.ListItem2;
import unnamed.ListItem4;
import unnamed.ListSelectScreen;
import unnamed.TextViewScreen;

/**
 * Final list screen whose only behaviour beyond the base class is the fixed entry list and the
 * id-to-text dispatch below.
 */
public final class GuideScreen extends ListSelectScreen {
	/**
	 * Not a compile-time constant because it calls AppConfig.getSupportEmail(). It is therefore
	 * evaluated once, when GuideScreen is initialized, and keeps the support address and
	 * AppConfig.version it read at that moment. The first outside read of GuideScreen.introText
	 * also triggers that initialization.
	 */
	public static final String introText = "\u1ee8ng d\u1ee5ng l\u00e0 m\u1ed9t kho t\u1ed5ng h\u1ee3p game v\u1edbi nhi\u1ec1u mini game h\u1ea5p d\u1eabn. V\u1edbi dung l\u01b0\u1ee3ng nh\u1ecf, t\u01b0\u01a1ng th\u00edch v\u1edbi nhi\u1ec1u d\u00f2ng m\u00e1y, h\u1ec7 th\u1ed1ng game phong ph\u00fa, \u0111\u00e2y l\u00e0 m\u1ed9t \u1ee9ng d\u1ee5ng kh\u00f4ng th\u1ec3 thi\u1ebfu tr\u00ean \u0111i\u1ec7n tho\u1ea1i c\u1ee7a c\u00e1c b\u1ea1n y\u00eau th\u00edch game.\n"
			+ "B\u00ean c\u1ea1nh c\u00e1c tr\u00f2 ch\u01a1i gi\u1ea3i tr\u00ed l\u00e0 c\u00e1c ch\u1ee9c n\u0103ng: k\u1ebft b\u1ea1n, chat, g\u1eedi th\u01b0 nh\u1eb1m x\u00e2y d\u1ef1ng m\u1ed9t c\u1ed9ng \u0111\u1ed3ng \u0111a n\u0103ng v\u00e0 ti\u1ec7n \u00edch.\n\n"
			+ "M\u1ecdi \u00fd ki\u1ebfn \u0111\u00f3ng g\u00f3p xin g\u1eedi v\u1ec1 h\u00f2m th\u01b0: "
			+ AppConfig.getSupportEmail() + "\n(Version: " + AppConfig.version + ")";

	public GuideScreen() {
		// The title string goes to ListSelectScreen before any entries exist, so the list is
		// filled only after the base screen is set up.
		super("H\u01b0\u1edbng d\u1eabn");

		// The entries are stored under the ListItem4 element type. This compiles only because
		// ListItem2 is a subtype of ListItem4, and it matches the item type onItemSelected later
		// receives.
		final Vector<ListItem4> items = new Vector<ListItem4>();
		// The display order here (ids 9, 8, 1, 2, 6, 7, 4, 5) differs from the id values.
		// Reordering these lines moves entries on screen without changing which text each opens,
		// because onItemSelected dispatches on getItemId, not on index.
		items.addElement(new ListItem2("L\u01b0\u1edbt v\u00e1n", Assets.listIcon, 9));
		items.addElement(new ListItem2("Nh\u1ea3y c\u1ecdc", Assets.listIcon, 8));
		items.addElement(new ListItem2("Ph\u1ecfm", Assets.listIcon, 1));
		items.addElement(new ListItem2("Ba c\u00e2y", Assets.listIcon, 2));
		items.addElement(new ListItem2("Ti\u1ebfn l\u00ean mi\u1ec1n B\u1eafc", Assets.listIcon, 6));
		items.addElement(new ListItem2("Ti\u1ebfn l\u00ean mi\u1ec1n Nam", Assets.listIcon, 7));
		items.addElement(new ListItem2("Olympia", Assets.listIcon, 4));
		// Id 5 is the entry whose case shows introText instead of an inline rules body.
		items.addElement(new ListItem2("Gi\u1edbi thi\u1ec7u chung", Assets.listIcon, 5));
		// Called once, after all eight entries are added, so the list is populated in a single
		// step with the full set.
		populateList(items);
	}

	/**
	 * Receives the selected entry from ListSelectScreen. An item that is not a ListItem2 is
	 * ignored. A ListItem2 whose id matches no case, such as 3 or 0, also does nothing, because
	 * the switch has no default.
	 */
	@Override
	public final void onItemSelected(ListItem4 item) {
		if (item instanceof ListItem2) {
			// The cast is safe only inside the instanceof check above; getItemId is read from
			// ListItem2, not from the ListItem4 base type.
			final ListItem2 entry = (ListItem2) item;
			// each item id opens the matching rules text
			switch (entry.getItemId()) {
			case 9:
				// Each selection constructs a fresh TextViewScreen; nothing is cached, so choosing
				// the same entry twice builds two screens. Passing this as the first argument
				// gives the text screen a reference to this guide screen. The body's first line
				// repeats the title followed by a colon.
				GameLoop.instance.getScreens().setPending(
						new TextViewScreen(this, "L\u01b0\u1edbt v\u00e1n", "L\u01b0\u1edbt v\u00e1n:\n"
								+ "- Tr\u00f2 ch\u01a1i l\u01b0\u1edbt v\u00e1n bao g\u1ed3m 2 ng\u01b0\u1eddi, m\u1ed7i ng\u01b0\u1eddi s\u1ebd th\u1ef1c hi\u1ec7n thao t\u00e1c l\u01b0\u1edbt v\u00e1n b\u1eb1ng c\u00e1c ph\u00edm l\u00ean xu\u1ed1ng tr\u00e1i ph\u1ea3i.\n"
								+ "- Khi ch\u1ee7 ph\u00f2ng b\u1eaft \u0111\u1ea7u tr\u00f2 ch\u01a1i, m\u00e0n h\u00ecnh s\u1ebd hi\u1ec7n l\u00ean 1 thanh ngang v\u00e0 c\u00f3 vi\u00ean bi ch\u1ea1y tr\u00ean thanh ngang \u0111\u00f3. D\u01b0\u1edbi thanh ngang s\u1ebd hi\u1ec3n th\u1ecb"
								+ " c\u00e1c m\u0169i t\u00ean v\u00e0 ng\u01b0\u1eddi ch\u01a1i s\u1ebd ph\u1ea3i b\u1ea5m c\u00e1c ph\u00edm m\u0169i t\u00ean l\u00ean xu\u1ed1ng tr\u00e1i ph\u1ea3i t\u01b0\u01a1ng \u1ee9ng. Khi ho\u00e0n th\u00e0nh xong c\u00e1c m\u0169i t\u00ean ng\u01b0\u1eddi ch\u01a1i \u1ea5n n\u00fat"
								+ " gi\u1eefa \u0111\u1ec3 k\u1ebft th\u00fac 1 l\u01b0\u1ee3t"));
				// Without this break, control would fall into case 1 and call setPending again
				// with a different text screen, and so on through every later case.
				break;
			case 1:
				// The body is concatenated only from string literals, so Java folds it into one
				// constant at compile time. Splitting it across lines costs nothing at run time.
				GameLoop.instance.getScreens().setPending(
						new TextViewScreen(this, "Ph\u1ecfm", "- V\u00f2ng ch\u01a1i di\u1ec5n ra theo ng\u01b0\u1ee3c chi\u1ec1u kim \u0111\u1ed3ng h\u1ed3.\n"
								+ "- M\u1ed7i ng\u01b0\u1eddi l\u1ea7n l\u01b0\u1ee3t \u0111\u01b0\u1ee3c chia 9 l\u00e1 b\u00e0i. Ri\u00eang ng\u01b0\u1eddi \u0111\u00e1nh \u0111\u1ea7u ti\u00ean s\u1ebd \u0111\u01b0\u1ee3c 10 l\u00e1. S\u1ed1 b\u00e0i c\u00f2n l\u1ea1i \u0111\u1eb7t \u1edf gi\u1eefa.\n"
								+ "- Khi \u0111\u1ebfn l\u01b0\u1ee3t m\u00ecnh, ng\u01b0\u1eddi ch\u01a1i c\u00f3 th\u1ec3:\n"
								+ "  + \u0102n l\u00e1 b\u00e0i ng\u01b0\u1eddi tr\u01b0\u1edbc m\u00ecnh \u0111\u00e1nh ra \u0111\u1ec3 t\u1ea1o th\u00e0nh ph\u1ecfm. Sau \u0111\u00f3 ph\u1ea3i \u0111\u00e1nh ra 1 l\u00e1 b\u00e0i\n"
								+ "  + B\u1ed1c th\u00eam 1 l\u00e1 b\u00e0i \u1edf gi\u1eefa. Sau \u0111\u00f3 ph\u1ea3i \u0111\u00e1nh ra 1 l\u00e1 b\u00e0i\n" + "- T\u1ea1i v\u00f2ng 4, ng\u01b0\u1eddi ch\u01a1i c\u00f3 th\u1ec3 g\u1eedi b\u00e0i v\u00e0o ph\u1ecfm c\u1ee7a nh\u1eefng ng\u01b0\u1eddi h\u1ea1 b\u00e0i tr\u01b0\u1edbc m\u00ecnh. "
								+ "Ng\u01b0\u1eddi ch\u01a1i ph\u1ea3i c\u00f3 ph\u1ecfm th\u00ec m\u1edbi \u0111\u01b0\u1ee3c g\u1eedi.\n" + "- PH\u00c2N \u0110\u1ecaNH TH\u1eaeNG THUA:\n" + "  + Ng\u01b0\u1eddi \u00edt \u0111i\u1ec3m nh\u1ea5t l\u00e0 ng\u01b0\u1eddi th\u1eafng\n"
								+ "  + C\u00e1c l\u00e1 b\u00e0i J, Q, K \u0111\u01b0\u1ee3c t\u00ednh l\u00e0 11, 12, 13 \u0111i\u1ec3m\n" + "  + N\u1ebfu 2 ng\u01b0\u1eddi b\u1eb1ng \u0111i\u1ec3m nhau th\u00ec ai h\u1ea1 sau s\u1ebd thua\n"
								+ "  + N\u1ebfu ng\u01b0\u1eddi ch\u01a1i kh\u00f4ng c\u00f3 ph\u1ecfm n\u00e0o th\u00ec g\u1ecdi l\u00e0 \u201cm\u00f3m\u201d v\u00e0 x\u1eed thua lu\u00f4n\n"
								+ "  + N\u1ebfu t\u1ea5t c\u1ea3 ng\u01b0\u1eddi ch\u01a1i \u0111\u1ec1u m\u00f3m th\u00ec ng\u01b0\u1eddi m\u00f3m \u0111\u1ea7u th\u1eafng\n"
								+ "  + N\u1ebfu 1 ng\u01b0\u1eddi ch\u01a1i \u0111\u00e1nh ra 3 l\u00e1 m\u00e0 b\u1ecb ng\u01b0\u1eddi kh\u00e1c \u0103n  c\u1ea3 3 l\u00e1 th\u00ec ng\u01b0\u1eddi \u0111\u00e1nh b\u00e0i b\u1ecb l\u00e0 \u00f9 \u0111\u1ec1n\n"
								+ "  + N\u1ebfu 1 ng\u01b0\u1eddi ch\u01a1i \u0111\u00e3 h\u1ea1 m\u00e0 c\u00f3 ng\u01b0\u1eddi kh\u00e1c \u0103n b\u00e0i. Ng\u01b0\u1eddi ch\u01a1i \u0111\u00f3 t\u00e1i ph\u1ecfm m\u00e0 \u00f9 th\u00ec ng\u01b0\u1eddi \u0103n b\u00e0i s\u1ebd"
								+ " b\u1ecb \u00f9 \u0111\u1ec1n\n"));
				// Each break keeps a selection to exactly one setPending call.
				break;
			case 2:
				// Like the other bodies, this text uses \n for line breaks inside a single string;
				// the layout depends on how TextViewScreen wraps and splits it.
				GameLoop.instance.getScreens().setPending(
						new TextViewScreen(this, "Ba c\u00e2y", "- Ch\u1ec9 s\u1eed d\u1ee5ng c\u00e1c l\u00e1 b\u00e0i A>2>3>4>5>6>7>8>9"
								+ " ( A l\u00e0 1 \u0111i\u1ec3m )\n"
								+ "- M\u1ed7i ng\u01b0\u1eddi \u0111\u01b0\u1ee3c chia 3 qu\u00e2n b\u00e0i sau \u0111\u00f3 c\u1ed9ng \u0111i\u1ec3m v\u1edbi nhau. N\u1ebfu t\u1ed5ng \u0111i\u1ec3m l\u1edbn h\u01a1n 10, s\u1ebd ch\u1ec9 l\u1ea5y t\u00ednh h\u00e0ng \u0111\u01a1n v\u1ecb. ( 20 \u0111i\u1ec3m \u0111\u01b0\u1ee3c coi l\u00e0 10 )\n"
								+ "- M\u1ecdi ng\u01b0\u1eddi ch\u01a1i \u0111\u1ec1u \u0111\u00e1nh v\u1edbi nh\u00e0 c\u00e1i(ch\u1ee7 b\u00e0n), ai l\u1edbn \u0111i\u1ec3m h\u01a1n l\u00e0 th\u1eafng\n"
								+ "- Trong tr\u01b0\u1eddng h\u1ee3p 2 ng\u01b0\u1eddi c\u00f9ng s\u1ed1 \u0111i\u1ec3m s\u1ebd so ch\u1ea5t \u0111\u1ec3 ph\u00e2n \u0111\u1ecbnh th\u1eafng thua : r\u00f4 > c\u01a1 > t\u00e9p > b\u00edch"));
				// Ends case 2 so its screen is the only one handed to setPending for that id.
				break;
			case 6:
				// Case 7's body is this same sequence of lines plus one extra final line. They are
				// separate literals, so editing one does not change the other.
				GameLoop.instance.getScreens().setPending(
						new TextViewScreen(this, "Ti\u1ebfn l\u00ean mi\u1ec1n B\u1eafc", "- B\u00e0i \u0111\u01b0\u1ee3c chia \u0111\u1ec1u cho c\u00e1c ng\u01b0\u1eddi ch\u01a1i, m\u1ed7i ng\u01b0\u1eddi 13 l\u00e1\n"
								+ "- Sau khi m\u1ed9t ng\u01b0\u1eddi \u0111\u00e1nh m\u1ed9t qu\u00e2n b\u00e0i ra ai kh\u00f4ng \u0111i(\u0111\u1ee1) s\u1ebd m\u1ea5t v\u00f2ng\n"
								+ "- N\u1ebfu ng\u01b0\u1eddi ch\u01a1i \u0111\u00e1nh m\u00e0 kh\u00f4ng c\u00f2n ai b\u1eaft n\u1eefa th\u00ec m\u1ed9t v\u00f2ng k\u1ebft th\u00fac, ng\u01b0\u1eddi n\u00e0y c\u00f3 quy\u1ec1n \u0111\u00e1nh qu\u00e2n ti\u1ebfp theo t\u00f9y \u00fd\n"
								+ "- N\u1ebfu m\u1ed9t b\u00e0i c\u00f3 4 l\u00e1 b\u00e0i c\u00f9ng s\u1ed1 (t\u1ee9 qu\u00fd) c\u00f3 th\u1ec3 ch\u1eb7t b\u1ea5t k\u1ef3 qu\u00e2n 2 n\u00e0o\n" + "- Qu\u00e2n 2 c\u00f3 quy\u1ec1n \u0111\u00e8 l\u00ean b\u1ea5t k\u1ef3 qu\u00e2n b\u00e0i n\u00e0o kh\u00e1c\n"
								+ "- Kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u00e1nh qu\u00e2n 2 cu\u1ed1i c\u00f9ng\n"
								+ "- B\u1ed9 3 l\u00e1 b\u00e0i c\u00f9ng s\u1ed1 nh\u01b0ng kh\u00e1c ch\u1ea5t ch\u1ec9 c\u00f3 th\u1ec3 b\u1ecb \u0111\u00e8 b\u1edfi b\u1ed9 3 l\u00e1 h\u01a1n s\u1ed1 v\u00e0 c\u00f9ng ch\u1ea5t nh\u01b0 th\u1ebf\n"
								+ "- Ng\u01b0\u1eddi thua cu\u1ed1i c\u00f9ng m\u00e0 c\u00f2n qu\u00e2n 2 s\u1ebd b\u1ecb th\u1ed1i 2"));
				// Ends case 6 before the near-duplicate text of case 7 would run.
				break;
			case 7:
				// Same leading lines as case 6, followed by a trailing newline and one additional
				// line that only this id shows.
				GameLoop.instance.getScreens().setPending(
						new TextViewScreen(this, "Ti\u1ebfn l\u00ean mi\u1ec1n Nam", "- B\u00e0i \u0111\u01b0\u1ee3c chia \u0111\u1ec1u cho c\u00e1c ng\u01b0\u1eddi ch\u01a1i, m\u1ed7i ng\u01b0\u1eddi 13 l\u00e1\n"
								+ "- Sau khi m\u1ed9t ng\u01b0\u1eddi \u0111\u00e1nh m\u1ed9t qu\u00e2n b\u00e0i ra ai kh\u00f4ng \u0111i(\u0111\u1ee1) s\u1ebd m\u1ea5t v\u00f2ng\n"
								+ "- N\u1ebfu ng\u01b0\u1eddi ch\u01a1i \u0111\u00e1nh m\u00e0 kh\u00f4ng c\u00f2n ai b\u1eaft n\u1eefa th\u00ec m\u1ed9t v\u00f2ng k\u1ebft th\u00fac, ng\u01b0\u1eddi n\u00e0y c\u00f3 quy\u1ec1n \u0111\u00e1nh qu\u00e2n ti\u1ebfp theo t\u00f9y \u00fd\n"
								+ "- N\u1ebfu m\u1ed9t b\u00e0i c\u00f3 4 l\u00e1 b\u00e0i c\u00f9ng s\u1ed1 (t\u1ee9 qu\u00fd) c\u00f3 th\u1ec3 ch\u1eb7t b\u1ea5t k\u1ef3 qu\u00e2n 2 n\u00e0o\n" + "- Qu\u00e2n 2 c\u00f3 quy\u1ec1n \u0111\u00e8 l\u00ean b\u1ea5t k\u1ef3 qu\u00e2n b\u00e0i n\u00e0o kh\u00e1c\n"
								+ "- Kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u00e1nh qu\u00e2n 2 cu\u1ed1i c\u00f9ng\n"
								+ "- B\u1ed9 3 l\u00e1 b\u00e0i c\u00f9ng s\u1ed1 nh\u01b0ng kh\u00e1c ch\u1ea5t ch\u1ec9 c\u00f3 th\u1ec3 b\u1ecb \u0111\u00e8 b\u1edfi b\u1ed9 3 l\u00e1 h\u01a1n s\u1ed1 v\u00e0 c\u00f9ng ch\u1ea5t nh\u01b0 th\u1ebf\n"
								+ "- Ng\u01b0\u1eddi thua cu\u1ed1i c\u00f9ng m\u00e0 c\u00f2n qu\u00e2n 2 s\u1ebd b\u1ecb th\u1ed1i 2\n"
								+ "- Ng\u01b0\u1eddi ch\u01a1i c\u00f3 th\u1ec3 th\u1eafng lu\u00f4n(T\u1edbi tr\u1eafng): n\u1ebfu b\u00e0i c\u00f3 s\u1ea3nh r\u1ed3ng (s\u1ea3nh b\u00e0i li\u1ec1n t\u1eeb 3 \u0111\u1ebfn 2) ho\u1eb7c 6 \u0111\u00f4i th\u00f4ng."));
				// Ends case 7; id 4 is handled next even though it appears earlier in the list
				// order.
				break;
			case 4:
				// Another all-literal body, folded into a single constant at compile time, like
				// the other inline texts.
				GameLoop.instance.getScreens().setPending(
						new TextViewScreen(this, "Olympia", "L\u00e0 m\u1ed9t game th\u1eed t\u00e0i ki\u1ebfn th\u1ee9c c\u1ee7a ng\u01b0\u1eddi ch\u01a1i\n"
								+ "- Ch\u1ee7 b\u00e0n l\u00e0 ng\u01b0\u1eddi s\u1ebd ch\u1ecdn b\u1ed9 s\u1ed1 l\u01b0\u1ee3ng c\u00e2u h\u1ecfi (5,10,15) v\u00e0 s\u1ed1 Koin \u0111\u1eb7t\n"
								+ "- M\u1ed7i c\u00e2u h\u1ecfi s\u1ebd c\u00f3 4 ph\u01b0\u01a1ng \u00e1n tr\u1ea3 l\u1eddi. Ng\u01b0\u1eddi tr\u1ea3 l\u1eddi nhanh v\u00e0 ch\u00ednh x\u00e1c nh\u1ea5t s\u1ebd d\u00e0nh \u0111\u01b0\u1ee3c 1 \u0111i\u1ec3m cho m\u1ed7i l\u1ea7n tr\u1ea3 l\u1eddi \u0111\u00fang\n"
								+ "- Ng\u01b0\u1eddi tr\u1ea3 l\u1eddi sai s\u1ebd b\u1ecb m\u1ea5t quy\u1ec1n tr\u1ea3 l\u1eddi v\u00e0 ph\u01b0\u01a1ng \u00e1n sai s\u1ebd \u0111\u01b0\u1ee3c hi\u1ec7n l\u00ean (b\u00f4i m\u00e0u \u0111\u1ecf) \u0111\u1ec3 c\u00e1c ng\u01b0\u1eddi ch\u01a1i kh\u00e1c lo\u1ea1i tr\u1eeb\n"
								+ "- H\u1ebft 30s m\u00e0 kh\u00f4ng c\u00f3 ng\u01b0\u1eddi tr\u1ea3 l\u1eddi \u0111\u00fang th\u00ec c\u00e2u h\u1ecfi s\u1ebd \u0111\u01b0\u1ee3c b\u1ecf qua.\n"
								+ "- Cu\u1ed1i v\u00e1n ch\u01a1i, ng\u01b0\u1eddi nhi\u1ec1u \u0111i\u1ec3m nh\u1ea5t s\u1ebd d\u00e0nh chi\u1ebfn th\u1eafng. Trong tr\u01b0\u1eddng h\u1ee3p nhi\u1ec1u ng\u01b0\u1eddi c\u00f3 s\u1ed1 \u0111i\u1ec3m b\u1eb1ng nhau th\u00ec s\u1ed1 Koin th\u01b0\u1edfng s\u1ebd \u0111\u01b0\u1ee3c chia \u0111\u1ec1u"));
				// Ends case 4 so selecting id 4 queues exactly one screen.
				break;

			case 8:
				// Like case 9, this body opens with the title followed by a colon and a newline,
				// then the remaining lines.
				GameLoop.instance.getScreens().setPending(
						new TextViewScreen(this, "Nh\u1ea3y c\u1ecdc", "Nh\u1ea3y c\u1ecdc:\n"
								+ " - Tr\u00f2 ch\u01a1i nh\u1ea3y c\u1ecdc \u0111\u01b0\u1ee3c chia l\u00e0m 2 \u0111\u1ed9i, m\u1ed7i \u0111\u1ed9i s\u1ebd t\u00ecm c\u00e1ch d\u1ed3n \u0111\u1ed9i \u0111\u1ed1i ph\u01b0\u01a1ng v\u00e0o v\u1ecb tr\u00ed kh\u00f4ng th\u1ec3 di chuy\u1ec3n.\n"
								+ "- M\u1ed7i ng\u01b0\u1eddi ch\u01a1i s\u1ebd c\u00f3 1 l\u01b0\u1ee3t ch\u01a1i\n"
								+ "- D\u00f9ng c\u00e1c ph\u00edm \u0111i\u1ec1u h\u01b0\u1edbng \u0111\u1ec3 di chuy\u1ec3n \u0111\u1ebfn c\u00e1c c\u1ecdc t\u01b0\u01a1ng \u1ee9ng, ph\u00edm gi\u1eefa \u0111\u1ec3 b\u1ecf l\u01b0\u1ee3t\n" + "- M\u1ed7i c\u1ecdc ch\u1ec9 \u0111\u01b0\u1ee3c \u0111\u1ee9ng 2 l\u1ea7n\n "
								+ "- Tr\u00ean b\u1ea3n \u0111\u1ed3 s\u1ebd c\u00f3 c\u00e1c hi\u1ec7u \u1ee9ng gi\u00fap ng\u01b0\u1eddi ch\u01a1i th\u1eafng nhanh h\u01a1n\n" + "- \u0110\u00f4i gi\u00e0y bay: gi\u00fap ng\u01b0\u1eddi ch\u01a1i di chuy\u1ec3n \u0111\u1ebfn 1 v\u1ecb tr\u00ed m\u1edbi.\n"
								+ "- D\u1ea5u h\u1ecfi : S\u1ebd x\u00f3a 1 c\u1ecdc tr\u00ean b\u1ea3n \u0111\u1ed3\n" + "- Nh\u00e2n 2: S\u1ebd \u0111\u01b0\u1ee3c \u0111i 2 l\u1ea7n \n"
								+ "Khi m\u1ed9t ng\u01b0\u1eddi trong \u0111\u1ed9i kh\u00f4ng th\u1ec3 di chuy\u1ec3n \u0111\u01b0\u1ee3c sang \u00f4 m\u1edbi n\u1eefa th\u00ec ng\u01b0\u1eddi \u0111\u00f3 s\u1ebd bi\u1ebfn th\u00e0nh zombie."));
				// Ends case 8 before case 5 could replace its screen with the intro text.
				break;

			case 5:
				// Reuses the static introText rather than a literal, so this screen shows the
				// support address and version captured when the class was initialized.
				GameLoop.instance.getScreens().setPending(new TextViewScreen(this, "Gi\u1edbi thi\u1ec7u chung", introText));
				// Last case; even without this break, control would simply leave the switch, but
				// it keeps every case uniform.
				break;
			}
		}
	}
}
