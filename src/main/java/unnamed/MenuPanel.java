/*
 * Shows one seat at a card table: several card lists for that seat, laid out along one screen edge
 * chosen by style, painted differently for each display mode, with animated overlays posted to the
 * shared table for moves, transfers and results. The seat's own hand (items) is the only list that
 * can be sorted and grouped: updateGroups marks runs in hand order, and collectIndices, isComplete
 * and hasEnoughMarked read those marks, so each hand change should be followed by relayout and
 * then updateGroups. Positions come only from relayout, onResult and layout, and paint reads them
 * without recomputing.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public final class MenuPanel extends BaseWidget
{
	/**
	 * The screen that receives every overlay, resolves other seats by name and holds the phase
	 * that updateGroups switches between 4 and 5.
	 */
	private GameTableScreen2 table;

	/**
	 * Rebuilds a seat from a ListItem snapshot: stolenCards go to topItems, playedCards to
	 * rowItems and shownCards to the hand, each stored as an index into Card2.cardNames. The mode
	 * is then picked from what arrived: any shown card gives 3, otherwise any played or stolen
	 * card or the playing flag gives 2, otherwise the name-only state.
	 */
	public MenuPanel(final ListItem item, final GameTableScreen2 table)
	{
		// The private constructor has to run first, because it creates the vectors that the loops
		// below append to.
		this(item.name, item.avatar, item.balance, item.seat, item.host, item.ready, item.playing, table);

		for (int i = 0, len = item.stolenCards.size(); i < len; i++)
		{
			// Each element must be an Integer that is a valid index into Card2.cardNames; anything
			// else throws here, and the constructor does not catch it.
			final int n = ((Integer) item.stolenCards.elementAt(i)).intValue();
			topItems.addElement(createItem(Card2.cardNames[n]));
		}
		for (int i = 0, len = item.playedCards.size(); i < len; i++)
		{
			final int n = ((Integer) item.playedCards.elementAt(i)).intValue();
			rowItems.addElement(createItem(Card2.cardNames[n]));
		}
		for (int i = 0, len = item.shownCards.size(); i < len; i++)
		{
			final int n = ((Integer) item.shownCards.elementAt(i)).intValue();
			items.addElement(createItem(Card2.cardNames[n]));
		}
		relayout();

		// Example: no shown cards and two played cards give mode 2. No shown, played or stolen
		// cards, with the playing flag set, still give mode 2.
		mode = STATE_PLAYER_NAME;
		if (items.size() > 0)
			mode = 3;
		else if (rowItems.size() > 0 || topItems.size() > 0 || locked)
			mode = 2;
	}

	/**
	 * The playing flag from the snapshot arrives as locked. cellWidth is the horizontal step
	 * between overlapping cards in top and bottom rows, and cellHeight is the vertical step in
	 * left and right columns.
	 */
	private MenuPanel(final String name, final IntVectorPair pair, final int value, final int style, final boolean focused, final boolean highlighted, final boolean locked, final GameTableScreen2 table)
	{
		super(name, pair, value, style, focused, highlighted, "");

		cellWidth  = 18;
		cellHeight = 21;
		this.table = table;
		this.locked = locked;

		mode = STATE_PLAYER_NAME;
		// Every list is created here and reset only empties them, so code elsewhere can call
		// size() without checking for null.
		names       = new Vector();
		groups      = new Vector();
		groupNames  = new Vector();
		items       = new Vector();
		rowItems    = new Vector();
		topItems    = new Vector();
		extraItems  = new Vector();
	}

	/**
	 * Clears card state only. The mode, style and blink fields are left alone, and relayout is not
	 * called, so a following paint draws whatever mode was last set.
	 */
	public final void reset()
	{
		counter  = 0;
		selected  = null;
		locked   = false;

		topItems.removeAllElements();
		groupNames.removeAllElements();
		rowItems.removeAllElements();
		items.removeAllElements();
		extraItems.removeAllElements();
		groups.removeAllElements();
		names.removeAllElements();
	}

	/**
	 * Each branch draws cards first and text last, so the name is never hidden by a card. A card
	 * drawn later overlaps the one before it. For the top edge (the fallback branch) the loops run
	 * backwards, so index 0 is drawn on top. Any mode other than the four handled here paints
	 * nothing.
	 */
	public final void paint(final GraphicsContext g)
	{
		if (mode == STATE_PLAYER_NAME)
		{
			paintContents(g);
			return;
		}
		// Mode 2 shows played cards (and on the sides the stolen ones) plus a focus marker. Only
		// the bottom seat draws its hand, with the selected card highlighted.
		if (mode == 2)
		{
			if (style == STYLE_BOTTOM)
			{
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < items.size(); i++)
				{
					final Card2 item = (Card2) items.elementAt(i);
					item.draw(g, item == selected);
				}
				if (focused)
					g.drawImage(Assets.focusMarker, originX, originY - 10, 17);

				// While active, the name uses the large font and appears only in the visible half
				// of the blink driven by tick. While inactive it is drawn steadily in the small
				// font.
				if (active)
				{
					if (blinkOn)
					{
						largeFont.drawString(g, shortText, originX, originY, 17);
					}
				}
				else
				{
					smallFont.drawString(g, shortText, originX, originY, 17);
				}
				return;
			}
			if (style == STYLE_LEFT)
			{
				for (int i = 0; i < topItems.size(); i++)
				{
					final Card2 item = (Card2) topItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.draw(g, false);
				}
				if (focused)
					g.drawImage(Assets.focusMarker, originX, originY - 10, 6);

				if (active)
				{
					if (blinkOn)
					{
						largeFont.drawString(g, shortText, originX, originY, 6);
					}
				}
				else
				{
					smallFont.drawString(g, shortText, originX, originY, 6);
				}
				return;
			}
			if (style == STYLE_RIGHT)
			{
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < topItems.size(); i++)
				{
					final Card2 item = (Card2) topItems.elementAt(i);
					item.draw(g, false);
				}
				if (focused)
					g.drawImage(Assets.focusMarker, originX, originY - 10, 10);

				if (active)
				{
					if (blinkOn)
					{
						largeFont.drawString(g, shortText, originX, originY, 10);
					}
				}
				else
				{
					smallFont.drawString(g, shortText, originX, originY, 10);
				}
				return;
			}
			// Fallback for the top edge: the marker goes 14 below the origin instead of 10 above
			// it, because the name sits under the cards there.
			for (int i = rowItems.size() - 1; i >= 0; i--)
			{
				final Card2 item = (Card2) rowItems.elementAt(i);
				item.draw(g, false);
			}
			for (int i = topItems.size() - 1; i >= 0; i--)
			{
				final Card2 item = (Card2) topItems.elementAt(i);
				item.draw(g, false);
			}
			if (focused)
				g.drawImage(Assets.focusMarker, originX, originY + 14, 17);

			if (active)
			{
				if (blinkOn)
				{
					largeFont.drawString(g, shortText, originX, originY, 17);
				}
			}
			else
			{
				smallFont.drawString(g, shortText, originX, originY, 17);
			}
			return;
		}
		// Mode 3 is like mode 2 but without a focus marker. The side and top seats show extraItems
		// (cards laid down by applyGroups) in place of topItems.
		if (mode == 3)
		{
			if (style == STYLE_BOTTOM)
			{
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < items.size(); i++)
				{
					final Card2 item = (Card2) items.elementAt(i);
					item.draw(g, item == selected);
				}
				if (active)
				{
					if (blinkOn)
					{
						largeFont.drawString(g, shortText, originX, originY, 17);
					}
				}
				else
				{
					smallFont.drawString(g, shortText, originX, originY, 17);
				}
				return;
			}
			if (style == STYLE_LEFT)
			{
				for (int i = 0; i < extraItems.size(); i++)
				{
					final Card2 item = (Card2) extraItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.draw(g, false);
				}
				if (active)
				{
					if (blinkOn)
					{
						largeFont.drawString(g, shortText, originX, originY, 6);
					}
				}
				else
				{
					smallFont.drawString(g, shortText, originX, originY, 6);
				}
				return;
			}
			if (style == STYLE_RIGHT)
			{
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < extraItems.size(); i++)
				{
					final Card2 item = (Card2) extraItems.elementAt(i);
					item.draw(g, false);
				}
				if (active)
				{
					if (blinkOn)
					{
						largeFont.drawString(g, shortText, originX, originY, 10);
					}
				}
				else
				{
					smallFont.drawString(g, shortText, originX, originY, 10);
				}
				return;
			}
			for (int i = rowItems.size() - 1; i >= 0; i--)
			{
				final Card2 item = (Card2) rowItems.elementAt(i);
				item.draw(g, false);
			}
			for (int i = extraItems.size() - 1; i >= 0; i--)
			{
				final Card2 item = (Card2) extraItems.elementAt(i);
				item.draw(g, false);
			}
			if (active)
			{
				if (blinkOn)
				{
					largeFont.drawString(g, shortText, originX, originY, 17);
				}
			}
			else
			{
				smallFont.drawString(g, shortText, originX, originY, 17);
			}
			return;
		}
		if (mode == 4)
		{
			String str;
			// The counter comes from result.points. The value -1 shows nothing, 0 and 1000 show
			// fixed labels, and any other value is wrapped in brackets, so 12 gives "(12)".
			if (counter == -1)
				str = "";
			else if (counter == 0)
				str = "(\u00d9)";
			else if (counter == 1000)
				str = "(Ch\u00e1y)";
			else
				str = "(" + counter + ")";

			// In mode 4 the name is always in the small font, with no blinking, and the counter
			// label uses the large font at labelX/labelY.
			if (style == STYLE_BOTTOM)
			{
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < items.size(); i++)
				{
					final Card2 item = (Card2) items.elementAt(i);
					item.draw(g, item == selected);
				}
				smallFont.drawString(g, shortText, originX, originY, 17);
				largeFont.drawString(g, str, labelX, labelY, 17);
				return;
			}
			// On the left side the label is moved 2 pixels right of labelX. The hand cards drawn
			// here were placed by onResult, because relayout never positions the hand except for
			// the bottom seat.
			if (style == STYLE_LEFT)
			{
				for (int i = 0; i < extraItems.size(); i++)
				{
					final Card2 item = (Card2) extraItems.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < items.size(); i++)
				{
					final Card2 item = (Card2) items.elementAt(i);
					item.draw(g, false);
				}
				smallFont.drawString(g, shortText, originX, originY, 6);
				largeFont.drawString(g, str, labelX + 2, labelY, 6);
				return;
			}
			if (style == STYLE_RIGHT)
			{
				for (int i = 0; i < items.size(); i++)
				{
					final Card2 item = (Card2) items.elementAt(i);
					item.draw(g, false);
				}
				for (int i = 0; i < extraItems.size(); i++)
				{
					final Card2 item = (Card2) extraItems.elementAt(i);
					item.draw(g, false);
				}
				smallFont.drawString(g, shortText, originX, originY, 10);
				largeFont.drawString(g, str, labelX, labelY, 10);
				return;
			}
			for (int i = items.size() - 1; i >= 0; i--)
			{
				final Card2 item = (Card2) items.elementAt(i);
				item.draw(g, false);
			}
			for (int i = extraItems.size() - 1; i >= 0; i--)
			{
				final Card2 item = (Card2) extraItems.elementAt(i);
				item.draw(g, false);
			}
			smallFont.drawString(g, shortText, originX, originY, 17);
			largeFont.drawString(g, str, labelX, labelY, 17);
			return;
		}
	}

	/**
	 * Applies a round result in a fixed order: reveal cards if needed, switch to mode 4, show the
	 * placing image, update the balance and counter, then show a floating delta. Any exception is
	 * printed and swallowed, so steps before the failure stay applied.
	 */
	public final void onResult(final Response result)
	{
		try
		{
			if (!enabled)
			{
				// Only seats that are not enabled get their hand from result.cardIndices. The
				// cards are appended, not replacing anything, and are placed here because relayout
				// leaves the hand alone on these sides.
				for (int i = 0; i < result.cardIndices.size(); i++)
				{
					final int n = ((Integer) result.cardIndices.elementAt(i)).intValue();
					items.addElement(createItemAt(n));
				}
				switch (style)
				{
					case STYLE_TOP:
						if (items.size() > 0)
						{
							int x = 0;
							// Example with screen width 240 and card width 30 (sample values): 3
							// cards give width 30+2*18=66 and x=(240-66)/2=87, so the cards sit at
							// 87, 105 and 123. A negative x is clamped to 0.
							final int width = Card2.cardWidth + (items.size() - 1) * cellWidth;
							x = (AppController.screenWidth - width) / 2;
							if (x < 0)
								x = 0;
							// Same line that relayout uses for the top seat's rowItems, so the
							// revealed hand replaces the played row visually.
							final int y = 33 - Card2.cardHeight + 26;
							for (int i = 0; i < items.size(); i++)
							{
								final Card2 item = (Card2) items.elementAt(i);
								item.x = x + i * cellWidth;
								item.y = y;
							}
						}
						break;
					case STYLE_RIGHT:
						if (items.size() > 0)
						{
							final int height = Card2.cardHeight + (items.size() - 1) * cellHeight;
							final int x = AppController.screenWidth - Card2.cardWidth - 14;
							// Vertically centred in the area above the bottom bar, clamped to 0
							// when the column is taller than that area. The x value matches the
							// rowItems column of the right seat.
							int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
							if (y < 0)
								y = 0;
							for (int i = 0; i < items.size(); i++)
							{
								final Card2 item = (Card2) items.elementAt(i);
								item.x = x;
								item.y = y + i * cellHeight;
							}
						}
						break;
					case STYLE_BOTTOM:
						// The bottom seat is left out: its hand is already positioned by relayout.
						break;
					case STYLE_LEFT:
						if (items.size() > 0)
						{
							int x = 0;
							final int height = Card2.cardHeight + (items.size() - 1) * cellHeight;
							int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
							if (y < 0)
								y = 0;
							for (int i = 0; i < items.size(); i++)
							{
								final Card2 item = (Card2) items.elementAt(i);
								item.x = x + 14;
								item.y = y + i * cellHeight;
							}
						}
						break;
				}
			}
			mode = 4;
			// Result types 1 to 3 each pick their own image, and any other value shows no image.
			if (result.resultType == 1)
			{
				final ImageItem overlay = new ImageItem(centerX, centerY, centerX, centerY - 40, 3500, Assets.firstResultImage);
				table.addOverlay(overlay);
			}
			else if (result.resultType == 2)
			{
				final ImageItem overlay = new ImageItem(centerX, centerY, centerX, centerY - 40, 3500, Assets.secondResultImage);
				table.addOverlay(overlay);
			}
			else if (result.resultType == 3)
			{
				final ImageItem overlay = new ImageItem(centerX, centerY, centerX, centerY - 40, 3500, Assets.thirdResultImage);
				table.addOverlay(overlay);
			}
			setValueText(result.balance);
			// Only the enabled seat copies its new balance into the session money.
			if (enabled)
				net.norvovo.GameSession.instance.money = result.balance;

			counter = result.points;
			// When the delta is zero the counter is still updated above; only the floating label
			// is skipped.
			if (result.delta == 0)
				return;

			// A positive delta gets an explicit plus, and a negative one already carries its
			// minus: 30 becomes "+30" and -50 becomes "-50".
			final String str = ((result.delta > 0) ? "+" : "") + result.delta;
			final TextLabel2 label = new TextLabel2(centerX, centerY + 20, centerX, centerY - 40 + 20, 3500, AppController.getScoreFont(), str);
			table.addOverlay(label);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Checks every recorded group vector with Vector.contains, so matching is by String.equals.
	 */
	public final boolean isGrouped(final String name)
	{
		for (int i = 0; i < groups.size(); i++)
		{
			final Vector v = (Vector) groups.elementAt(i);
			if (v.contains(name))
				return true;
		}
		return false;
	}

	/**
	 * Removes the first hand card whose name matches and returns it, or returns null. On success
	 * the selection always moves to the new first card, or to null, even if another card was
	 * selected. Positions are not recomputed here, so callers must call relayout.
	 */
	private Card2 removeItem(final String name)
	{
		if (items.size() == 0)
			return null;

		Card2 item = null;
		for (int i = 0; i < items.size(); i++)
		{
			final Card2 card = (Card2) items.elementAt(i);
			if (card.name.equals(name))
			{
				item = card;
				break;
			}
		}
		if (item != null)
		{
			items.removeElement(item);
			if (items.size() > 0)
				selected = (Card2) items.elementAt(0);
			else
				selected = null;
			return item;
		}
		return null;
	}

	/**
	 * On the top edge new cards go to index 0, which relayout places leftmost and the reversed
	 * paint loop draws on top. Other sides append.
	 */
	public final void addTopItem(final String name)
	{
		if (style == STYLE_TOP)
			topItems.insertElementAt(createItem(name), 0);
		else
			topItems.addElement(createItem(name));

		relayout();
	}

	public final void addBottomItem(final String name)
	{
		if (style == STYLE_TOP)
			rowItems.insertElementAt(createItem(name), 0);
		else
			rowItems.addElement(createItem(name));

		relayout();
	}

	/**
	 * Cards added here get state 4, which excludes them from collectIndices and hasEnoughMarked.
	 * For the bottom seat they join the hand and regrouping runs. Other seats keep them in
	 * extraItems.
	 */
	public final void addExtraItem(final String name)
	{
		switch (style)
		{
			case STYLE_BOTTOM:
			{
				final Card2 item = createItem(name);
				item.state = 4;
				items.addElement(item);
				relayout();
				updateGroups();
				break;
			}
			default:
			{
				final Card2 item = createItem(name);
				item.state = 4;
				extraItems.addElement(item);
				break;
			}
		}
		relayout();
	}

	/**
	 * With grouped set, every card named in names is taken out of the hand, the new name is added,
	 * and the whole set is sorted by rank and appended at the end of the hand, with the new card
	 * marked. Example: names already holds a card of higher rank; adding a lower one removes that
	 * card and appends both, lowest first.
	 */
	public final void addName(final String name, final boolean grouped)
	{
		try
		{
			if (grouped)
			{
				for (int i = 0; i < names.size(); i++)
					removeItem((String) names.elementAt(i));

				names.addElement(name);
				final Vector sorted = sortNames(names);
				for (int i = 0; i < sorted.size(); i++)
				{
					final Card2 item = createItem((String) sorted.elementAt(i));
					if (item.name.equals(name))
						item.marked = true;

					items.addElement(item);
				}
				// Every grouped call records another entry: the name in groupNames and the full
				// sorted list in groups, so entries can overlap.
				groupNames.addElement(name);
				groups.addElement(sorted);
			}
			else
			{
				// insert before the first card already laid down
				int i = 0;
				// The insertion index stays at items.size() when no card has state 3, which means
				// append.
				while (i < items.size())
				{
					final Card2 item = (Card2) items.elementAt(i);
					if (item.state == 3)
						break;
					i++;
				}
				items.insertElementAt(createItem(name), i);
			}
			relayout();
			updateGroups();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Exchange sort by Card2.rankValue, ascending, into a new Vector; the source is not changed. A
	 * swap happens only when strictly greater, and an empty source gives an empty result.
	 */
	private static Vector sortNames(final Vector src)
	{
		final String[] names = new String[src.size()];
		src.copyInto(names);
		final int len = names.length;
		for (int i = 0; i < len - 1; i++)
			for (int j = i + 1; j < len; j++)
				if (Card2.rankValue(names[i]) > Card2.rankValue(names[j]))
				{
					final String tmp = names[i];
					names[i] = names[j];
					names[j] = tmp;
				}
		final Vector dst = new Vector();
		for (int i = 0; i < len; i++)
			dst.addElement(names[i]);
		return dst;
	}

	/**
	 * Appends to the current hand without clearing it. The first name of the array becomes
	 * selected even when the hand already had cards. A null array changes nothing.
	 */
	public final void setItems(final String[] names)
	{
		if (names == null)
			return;
		for (int i = 0; i < names.length; i++)
		{
			if (i == 0)
			{
				selected = createItem(names[i]);
				items.addElement(selected);
			}
			else
				items.addElement(createItem(names[i]));
		}
		relayout();
		updateGroups();
	}

	/**
	 * Start point just off screen on this seat's edge, used to animate cards that come from a
	 * hidden hand. The bottom seat gets null, so only non-bottom branches may call it.
	 */
	private Point anchorForMode()
	{
		switch (style)
		{
			case STYLE_TOP:
				return new Point((AppController.screenWidth - Card2.cardWidth) / 2, -Card2.cardHeight);
			case STYLE_BOTTOM:
				return null;
			case STYLE_RIGHT:
				return new Point(AppController.screenWidth, (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2);
			case STYLE_LEFT:
				return new Point(-Card2.cardWidth, (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2);
		}
		return null;
	}

	/**
	 * Target point just past the last played card, computed from the current rowItems count.
	 * Example with screen width 240, card width 30 and two cards (sample values): width is 48, x
	 * is 96+36=132, while relayout would put a third card at 123.
	 */
	public final Point getEndPosition()
	{
		switch (style)
		{
			case STYLE_TOP:
			{
				final int width = Card2.cardWidth + (rowItems.size() - 1) * cellWidth;
				int x = (AppController.screenWidth - width) / 2;
				final int y = 33 - Card2.cardHeight + 26;
				x += rowItems.size() * cellWidth;
				return new Point(x, y);
			}
			case STYLE_BOTTOM:
			{
				final int width = Card2.cardWidth + (rowItems.size() - 1) * cellWidth;
				int x = (AppController.screenWidth - width) / 2;
				// 33 and 26 are the same offsets relayout uses, so this y equals the bottom seat's
				// row line.
				final int y = AppController.screenHeight - Assets.bottomBarHeight - 33 - 26;
				x += rowItems.size() * cellWidth;
				return new Point(x, y);
			}
			case STYLE_RIGHT:
			{
				final int height = Card2.cardHeight + (rowItems.size() - 1) * cellHeight;
				final int x = AppController.screenWidth - Card2.cardWidth - 14;
				int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
				y += rowItems.size() * cellHeight;
				return new Point(x, y);
			}
			case STYLE_LEFT:
			{
				final int height = Card2.cardHeight + (rowItems.size() - 1) * cellHeight;
				final int x = 14;
				int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
				y += rowItems.size() * cellHeight;
				return new Point(x, y);
			}
		}
		return null;
	}

	/**
	 * Only the bottom seat gets a point, just past the last hand card. Every other side returns
	 * null, so callers that read .x or .y need the bottom style.
	 */
	private Point getLastPosition()
	{
		switch (style)
		{
			case STYLE_TOP:
				break;
			case STYLE_RIGHT:
				break;
			case STYLE_BOTTOM:
			{
				final int width = Card2.cardWidth + (items.size() - 1) * cellWidth;
				int x = (AppController.screenWidth - width) / 2;
				final int y = AppController.screenHeight - Assets.bottomBarHeight - 33;
				x += items.size() * cellWidth;
				return new Point(x, y);
			}
			case STYLE_LEFT:
				break;
		}
		return null;
	}

	// position right after the last card of the extra row
	private Point getExtraEndPosition()
	{
		switch (style)
		{
			case STYLE_TOP:
			{
				final int width = Card2.cardWidth + (extraItems.size() - 1) * cellWidth;
				int x = (AppController.screenWidth - width) / 2;
				// Outer line for the top edge, the same y that relayout gives topItems and
				// extraItems. The right and left cases below likewise use the outer columns,
				// without the 14-pixel inset.
				final int y = 33 - Card2.cardHeight;
				x += extraItems.size() * cellWidth;
				return new Point(x, y);
			}
			case STYLE_RIGHT:
			{
				final int height = Card2.cardHeight + (extraItems.size() - 1) * cellHeight;
				final int x = AppController.screenWidth - Card2.cardWidth;
				int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
				y += extraItems.size() * cellHeight;
				return new Point(x, y);
			}
			case STYLE_BOTTOM:
				return getLastPosition();
			case STYLE_LEFT:
			{
				final int height = Card2.cardHeight + (extraItems.size() - 1) * cellHeight;
				final int x = 0;
				int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
				y += extraItems.size() * cellHeight;
				return new Point(x, y);
			}
		}
		return null;
	}

	/**
	 * Sets the name anchor (origin) and counter label anchor for each edge; paint uses both.
	 */
	protected final void layout()
	{
		super.layout();
		switch (style)
		{
			case STYLE_TOP:
				originX = AppController.screenWidth / 2;
				// The top seat's played row spans from 33-cardHeight+26 down to 59, so the name
				// starts 3 pixels below it and the label one font line plus 2 lower.
				originY = 59 + smallFont.getHeight() + 3;
				labelX = originX;
				labelY = originY + smallFont.getHeight() + 2;
				break;
			case STYLE_RIGHT:
				originX = AppController.screenWidth - (Card2.cardWidth + 14 + 3 + 2);
				originY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
				labelX = originX;
				labelY = originY + smallFont.getHeight() + 2;
				break;
			case STYLE_BOTTOM:
				originX = AppController.screenWidth / 2;
				// Mirror image of the top case, measured up from the bottom bar, with the label
				// placed above the name.
				originY = AppController.screenHeight - (59 + smallFont.getHeight() + 3 + Assets.bottomBarHeight);
				labelX = originX;
				labelY = originY - smallFont.getHeight() - 2;
				break;
			case STYLE_LEFT:
				originX = Card2.cardWidth + 14 + 3;
				originY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
				labelX = originX - 4;
				labelY = originY + smallFont.getHeight() + 2;
				break;
		}
	}

	/**
	 * Does anything only for the bottom seat: animates a card from screen centre to just past the
	 * last hand card, then regroups. It does not add the card to the hand itself.
	 */
	public final void openEditor(final String title)
	{
		switch (style)
		{
			case STYLE_BOTTOM:
				final Point end = getLastPosition();
				final LabeledTextItem2 overlay = new LabeledTextItem2(3, (AppController.screenWidth - Card2.cardWidth) / 2, (AppController.screenHeight - Card2.cardHeight - Assets.bottomBarHeight) / 2, end.x, end.y, 700, title, text, table);
				table.addOverlay(overlay);
				updateGroups();
				break;
		}
	}

	/**
	 * The parameter items holds card indices and hides the hand field of the same name; removeItem
	 * below still works on the field. The target comes from table.findPlayer and must be a
	 * MenuPanel. If it is absent, nothing moves.
	 */
	public final void moveItems(final Vector items, final String targetName)
	{
		if (items.size() == 0)
			return;

		final MenuPanel dstPanel = (MenuPanel) table.findPlayer(targetName);
		if (dstPanel == null)
			return;

		for (int i = 0; i < items.size(); i++)
		{
			final int index = ((Integer) items.elementAt(i)).intValue();
			final String name = Card2.cardNames[index];
			Point start = null;
			Card2 item = null;
			LabeledTextItem2 overlay = null;
			switch (style)
			{
				// Each named card leaves the own hand and flies from its old spot to the target's
				// played row. Because the target's lists do not change here, every card in one
				// call aims at the same point.
				case STYLE_BOTTOM:
					item = removeItem(name);
					if (item != null)
					{
						final Point end = dstPanel.getEndPosition();
						overlay = new LabeledTextItem2(5, item.x, item.y, end.x, end.y, 700, item.name, dstPanel.text, table);
						table.addOverlay(overlay);
					}
					relayout();
					break;
				default:
					// Seats without a visible hand animate from the off-screen anchor to the end
					// of the target's extra row.
					start = anchorForMode();
					final Point end = dstPanel.getExtraEndPosition();
					overlay = new LabeledTextItem2(5, start.x, start.y, end.x, end.y, 700, name, dstPanel.text, table);
					table.addOverlay(overlay);
					break;
			}
		}
	}

	/**
	 * The bottom seat removes the card from the hand and flies it to its own played row. It
	 * neither relayouts the hand nor adds the card to rowItems. A name that is not in the hand
	 * does nothing.
	 */
	public final void selectItem(final String name)
	{
		final Point start;
		final LabeledTextItem2 overlay;
		switch (style)
		{
			case STYLE_BOTTOM:
				final Card2 item = removeItem(name);
				if (item != null)
				{
					final Point end = getEndPosition();
					overlay = new LabeledTextItem2(1, item.x, item.y, end.x, end.y, 700, item.name, text, table);
					table.addOverlay(overlay);
					updateGroups();
				}
				break;
			default:
				start = anchorForMode();
				final Point end = getEndPosition();
				overlay = new LabeledTextItem2(1, start.x, start.y, end.x, end.y, 700, name, text, table);
				table.addOverlay(overlay);
				break;
		}
	}

	/**
	 * Gathers names of hand cards that are grouped and not yet laid down (state 3). Returns false
	 * as soon as any recorded group name is missing, and returns true when groupNames is empty.
	 */
	public final boolean isComplete()
	{
		final Vector groupedNames = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			final Card2 item = (Card2) items.elementAt(i);
			if (item.state != 3 && item.group != 0)
				groupedNames.addElement(item.name);
		}
		boolean complete = true;
		for (int i = 0; i < groupNames.size(); i++)
		{
			final String groupName = (String) groupNames.elementAt(i);
			if (!groupedNames.contains(groupName))
			{
				complete = false;
				break;
			}
		}
		return complete;
	}

	/**
	 * The parameter groups holds vectors of card indices and hides the field, which is reached as
	 * this.groups.
	 */
	public final void applyGroups(final Vector groups)
	{
		mode = 3;
		if (enabled)
		{
			// Two passes are needed: the first removes the listed cards wherever they sit, and the
			// second appends fresh copies with state 3 in the order given, so laid-down cards end
			// up at the tail of the hand.
			for (int i = 0; i < groups.size(); i++)
			{
				final Vector row = (Vector) groups.elementAt(i);
				for (int j = 0; j < row.size(); j++)
				{
					final int index = ((Integer) row.elementAt(j)).intValue();
					removeItem(Card2.cardNames[index]);
				}
			}
			for (int i = 0; i < groups.size(); i++)
			{
				final Vector row = (Vector) groups.elementAt(i);
				for (int j = 0; j < row.size(); j++)
				{
					final int index = ((Integer) row.elementAt(j)).intValue();
					final Card2 item = createItemAt(index);
					item.state = 3;
					items.addElement(item);
				}
			}
			relayout();
			updateGroups();
			if (items.size() > 0)
				selected = (Card2) items.elementAt(0);

			// Once the cards are laid down, the pending group records are dropped, so isComplete
			// afterwards checks nothing.
			groupNames.removeAllElements();
			this.groups.removeAllElements();
		}
		else
		{
			for (int i = 0; i < groups.size(); i++)
			{
				final Vector row = (Vector) groups.elementAt(i);
				for (int j = 0; j < row.size(); j++)
				{
					final int index = ((Integer) row.elementAt(j)).intValue();
					extraItems.addElement(createItem(Card2.cardNames[index]));
				}
			}
		}
		relayout();
		// shown only when no groups were laid down at all
		boolean showEmpty = true;
		// The empty image shows only if this call laid down nothing and the seat has nothing else
		// down. For the enabled seat that means no hand card with state 3; for others, no stolen
		// or extra card.
		if (groups.size() == 0)
		{
			if (enabled)
			{
				for (int i = 0; i < items.size(); i++)
				{
					final Card2 item = (Card2) items.elementAt(i);
					if (item.state == 3)
					{
						showEmpty = false;
						break;
					}
				}
			}
			else if (topItems.size() > 0 || extraItems.size() > 0)
				showEmpty = false;
		}
		else
			showEmpty = false;

		if (showEmpty)
		{
			final ImageItem overlay = new ImageItem(centerX, centerY, centerX, centerY - 40, 3500, Assets.noGroupsImage);
			table.addOverlay(overlay);
		}
	}

	/**
	 * Searches every seat, this one included, for a played card with the given name. Only the
	 * first match is taken: it is removed from that seat, flown to this seat and shown with take
	 * and gain/loss overlays. The card is not added to any list of this seat.
	 */
	public final void transferItem(final String name, final int amount, final int balance, final int victimBalance)
	{
		setValueText(balance);
		final Vector players = table.players;
		for (int i = 0; i < players.size(); i++)
		{
			final MenuPanel panel = (MenuPanel) players.elementAt(i);
			Card2 item = null;
			if (panel.rowItems.size() != 0)
			{
				for (int j = 0; j < panel.rowItems.size(); j++)
				{
					final Card2 card = (Card2) panel.rowItems.elementAt(j);
					if (card.name.equals(name))
					{
						item = card;
						break;
					}
				}
				if (item != null)
					panel.rowItems.removeElement(item);
			}
			if (item == null)
				continue;
			panel.setValueText(victimBalance);
			Point end = null;
			// The enabled seat aims at the end of its hand, which is defined only for the bottom
			// style. Others aim past their stolen cards on the outer line. A non-enabled bottom
			// seat leaves end as null.
			if (enabled)
				end = getLastPosition();
			else
				switch (style)
				{
					case STYLE_TOP:
					{
						final int width = Card2.cardWidth + (topItems.size() - 1) * cellWidth;
						int x = (AppController.screenWidth - width) / 2;
						final int y = 33 - Card2.cardHeight;
						x += topItems.size() * cellWidth;
						end = new Point(x, y);
						break;
					}
					case STYLE_RIGHT:
					{
						final int height = Card2.cardHeight + (topItems.size() - 1) * cellHeight;
						final int x = AppController.screenWidth - Card2.cardWidth;
						int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
						y += topItems.size() * cellHeight;
						end = new Point(x, y);
						break;
					}
					case STYLE_LEFT:
					{
						final int height = Card2.cardHeight + (topItems.size() - 1) * cellHeight;
						final int x = 0;
						int y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
						y += topItems.size() * cellHeight;
						end = new Point(x, y);
						break;
					}
				}

			final LabeledTextItem2 overlay = new LabeledTextItem2(2, item.x, item.y, end.x, end.y, 700, item.name, text, table);
			table.addOverlay(overlay);
			final ImageItem takeOverlay = new ImageItem(centerX, centerY, centerX, centerY - 40, 3500, Assets.takeImage);
			table.addOverlay(takeOverlay);
			// When the amount is zero only the take image is shown. Otherwise "+amount" rises over
			// this seat and "-amount" over the seat that lost the card.
			if (amount != 0)
			{
				final TextLabel2 gainLabel = new TextLabel2(centerX, centerY - 20, centerX, centerY - 40 - 20, 3500, AppController.getScoreFont(), "+" + amount);
				table.addOverlay(gainLabel);
				final TextLabel2 lossLabel = new TextLabel2(panel.centerX, panel.centerY, panel.centerX, panel.centerY - 40, 3500, AppController.getScoreFont(), "-" + amount);
				table.addOverlay(lossLabel);
			}
			break;
		}
	}

	/**
	 * Recomputes card coordinates from list sizes. The hand is positioned only for the bottom
	 * seat, so on other sides revealed hands keep the coordinates set by onResult.
	 */
	public final void relayout()
	{
		int x = 0;
		int y = 0;
		switch (style)
		{
			case STYLE_BOTTOM:
			{
				// Example with screen width 240 and card width 30 (sample values): 5 cards give
				// width 102, so x=69 and the cards sit at 69, 87, 105, 123 and 141. Unlike the
				// hand, the row above is not clamped at 0.
				final int width = Card2.cardWidth + (items.size() - 1) * cellWidth;
				x = (AppController.screenWidth - width) / 2;
				if (x < 0)
					x = 0;
				y = AppController.screenHeight - Assets.bottomBarHeight - 33;
				for (int i = 0; i < items.size(); i++)
				{
					final Card2 item = (Card2) items.elementAt(i);
					item.x = x + i * cellWidth;
					item.y = y;
				}
				final int width2 = Card2.cardWidth + (rowItems.size() - 1) * cellWidth;
				x = (AppController.screenWidth - width2) / 2;
				for (int i = 0; i < rowItems.size(); i++)
				{
					final Card2 item = (Card2) rowItems.elementAt(i);
					item.x = x + i * cellWidth;
					item.y = y - 26;
				}
				break;
			}
			case STYLE_TOP:
				if (topItems.size() > 0)
				{
					final int width = Card2.cardWidth + (topItems.size() - 1) * cellWidth;
					x = (AppController.screenWidth - width) / 2;
					// topItems and extraItems share the outer line and the same centring, so if
					// both hold cards they overlap. rowItems sit 26 pixels further in.
					y = 33 - Card2.cardHeight;
					for (int i = 0; i < topItems.size(); i++)
					{
						final Card2 item = (Card2) topItems.elementAt(i);
						item.x = x + i * cellWidth;
						item.y = y;
					}
				}
				if (rowItems.size() > 0)
				{
					final int width = Card2.cardWidth + (rowItems.size() - 1) * cellWidth;
					x = (AppController.screenWidth - width) / 2;
					y = 33 - Card2.cardHeight + 26;
					for (int i = 0; i < rowItems.size(); i++)
					{
						final Card2 item = (Card2) rowItems.elementAt(i);
						item.x = x + i * cellWidth;
						item.y = y;
					}
				}
				if (extraItems.size() > 0)
				{
					final int width = Card2.cardWidth + (extraItems.size() - 1) * cellWidth;
					x = (AppController.screenWidth - width) / 2;
					if (x < 0)
						x = 0;
					y = 33 - Card2.cardHeight;
					for (int i = 0; i < extraItems.size(); i++)
					{
						final Card2 item = (Card2) extraItems.elementAt(i);
						item.x = x + i * cellWidth;
						item.y = y;
					}
				}
				break;
			case STYLE_LEFT:
				if (topItems.size() > 0)
				{
					final int height = Card2.cardHeight + (topItems.size() - 1) * cellHeight;
					x = 0;
					y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
					for (int i = 0; i < topItems.size(); i++)
					{
						final Card2 item = (Card2) topItems.elementAt(i);
						item.x = x;
						item.y = y + i * cellHeight;
					}
				}
				if (rowItems.size() > 0)
				{
					final int height = Card2.cardHeight + (rowItems.size() - 1) * cellHeight;
					x = 14;
					y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
					for (int i = 0; i < rowItems.size(); i++)
					{
						final Card2 item = (Card2) rowItems.elementAt(i);
						item.x = x;
						item.y = y + i * cellHeight;
					}
				}
				if (extraItems.size() > 0)
				{
					final int height = Card2.cardHeight + (extraItems.size() - 1) * cellHeight;
					x = 0;
					y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
					if (y < 0)
						y = 0;
					for (int i = 0; i < extraItems.size(); i++)
					{
						final Card2 item = (Card2) extraItems.elementAt(i);
						item.x = x;
						item.y = y + i * cellHeight;
					}
				}
				break;
			case STYLE_RIGHT:
				if (topItems.size() > 0)
				{
					final int height = Card2.cardHeight + (topItems.size() - 1) * cellHeight;
					x = AppController.screenWidth - Card2.cardWidth;
					y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
					for (int i = 0; i < topItems.size(); i++)
					{
						final Card2 item = (Card2) topItems.elementAt(i);
						item.x = x;
						item.y = y + i * cellHeight;
					}
				}
				if (rowItems.size() > 0)
				{
					final int height = Card2.cardHeight + (rowItems.size() - 1) * cellHeight;
					x = AppController.screenWidth - Card2.cardWidth - 14;
					y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
					for (int i = 0; i < rowItems.size(); i++)
					{
						final Card2 item = (Card2) rowItems.elementAt(i);
						item.x = x;
						item.y = y + i * cellHeight;
					}
				}
				if (extraItems.size() > 0)
				{
					final int height = Card2.cardHeight + (extraItems.size() - 1) * cellHeight;
					x = AppController.screenWidth - Card2.cardWidth;
					y = (AppController.screenHeight - Assets.bottomBarHeight - height) / 2;
					if (y < 0)
						y = 0;
					for (int i = 0; i < extraItems.size(); i++)
					{
						final Card2 item = (Card2) extraItems.elementAt(i);
						item.x = x;
						item.y = y + i * cellHeight;
					}
				}
				break;
		}
	}

	/**
	 * Returns up to three vectors of card indices for the groups marked 1, 2 and 3, leaving out
	 * laid-down (3) and extra (4) cards. Empty groups are skipped, so a hand with only group 2
	 * returns one vector.
	 */
	public final Vector collectIndices()
	{
		final Vector group1 = new Vector();
		final Vector group2 = new Vector();
		final Vector group3 = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			final Card2 item = (Card2) items.elementAt(i);
			if (item.state != 3)
				if (item.state != 4)
				{
					switch (item.group)
					{
						case 1:
							group1.addElement(new Integer(Card2.indexOf(item.name)));
							break;
						case 2:
							group2.addElement(new Integer(Card2.indexOf(item.name)));
							break;
						case 3:
							group3.addElement(new Integer(Card2.indexOf(item.name)));
							break;
					}
				}
		}
		final Vector r = new Vector();
		if (group1.size() != 0)
			r.addElement(group1);
		if (group2.size() != 0)
			r.addElement(group2);
		if (group3.size() != 0)
			r.addElement(group3);
		return r;
	}

	// Marks runs of equal rank or consecutive cards of one suit as groups 1..3
	public final void updateGroups()
	{
		// Every mark is cleared first, so marks always reflect the current hand order. Only
		// adjacent cards can form a run, and laid-down or extra cards are scanned as well.
		for (int i = 0; i < items.size(); i++)
		{
			final Card2 item = (Card2) items.elementAt(i);
			item.group = 0;
		}
		int groupIndex = 0;
		int i = 0;
		// A run needs at least three cards, so no start is tried in the last two positions.
		while (i < items.size() - 2)
		{
			final Card2 item = (Card2) items.elementAt(i);
			int runLen = 0;
			for (int j = i + 1; j < items.size(); j++)
			{
				final Card2 item2 = (Card2) items.elementAt(j);
				if (!item2.rank.equals(item.rank))
					break;
				runLen++;
			}
			// Two or more following cards of equal rank form a run of three or more. A fourth or
			// later run gets the value 0, which leaves it unmarked.
			if (runLen >= 2)
			{
				groupIndex++;
				int groupVal = 0;
				if (groupIndex == 1)
					groupVal = 1;
				else if (groupIndex == 2)
					groupVal = 2;
				else if (groupIndex == 3)
					groupVal = 3;

				for (int j = 0; j <= runLen; j++)
				{
					final Card2 item2 = (Card2) items.elementAt(i + j);
					item2.group = groupVal;
				}
				String groupName = null;
				for (int j = 0; j <= runLen; j++)
				{
					final Card2 item2 = (Card2) items.elementAt(i + j);
					if (groupNames.contains(item2.name))
					{
						groupName = item2.name;
						break;
					}
				}
				// If the run contains a recorded group name, that group's entry is replaced by the
				// run's names in hand order and moved to the end of groups.
				if (groupName != null)
				{
					for (int j = 0; j < groups.size(); j++)
					{
						final Vector group = (Vector) groups.elementAt(j);
						if (group.contains(groupName))
						{
							groups.removeElementAt(j);
							final Vector sorted = new Vector();
							for (int k = 0; k <= runLen; k++)
							{
								final Card2 item2 = (Card2) items.elementAt(i + k);
								sorted.addElement(item2.name);
							}
							groups.addElement(sorted);
							break;
						}
					}
				}
				// Together with the i++ at the bottom, this moves the scan to the first card after
				// the run.
				i += runLen;
			}
			else
			{
				runLen = 0;
				// Tries every end from i+2 onwards and keeps the last window whose cards share a
				// suit and whose rank-sorted first characters follow each other by Card2.nextRank.
				// A longer window that fails does not erase a shorter one that passed.
				for (int len = i + 2; len < items.size(); len++)
				{
					boolean valid = true;
					final Vector names = new Vector();
					final String suit1 = ((Card2) items.elementAt(i)).suit;
					for (int k = i; k <= len; k++)
					{
						final Card2 item2 = (Card2) items.elementAt(k);
						if (!suit1.equals(item2.suit))
						{
							valid = false;
							break;
						}
						names.addElement(item2.name);
					}
					if (valid)
					{
						final Vector sorted = sortNames(names);
						boolean seq = true;
						for (int k = 0; k < sorted.size() - 1; k++)
						{
							final String name1 = (String) sorted.elementAt(k);
							final String name2 = (String) sorted.elementAt(k + 1);
							final String r1 = String.valueOf(name1.charAt(0));
							final String r2 = String.valueOf(name2.charAt(0));
							if (!r2.equals(Card2.nextRank(r1)))
							{
								seq = false;
								break;
							}
						}
						if (seq)
							runLen = len - i;
					}
				}
				if (runLen >= 2)
				{
					groupIndex++;
					int groupVal = 0;
					if (groupIndex == 1)
						groupVal = 1;
					else if (groupIndex == 2)
						groupVal = 2;
					else if (groupIndex == 3)
						groupVal = 3;

					for (int j = 0; j <= runLen; j++)
					{
						final Card2 item2 = (Card2) items.elementAt(i + j);
						item2.group = groupVal;
					}
					String groupName = null;
					for (int j = 0; j <= runLen; j++)
					{
						final Card2 item2 = (Card2) items.elementAt(i + j);
						if (groupNames.contains(item2.name))
						{
							groupName = item2.name;
							break;
						}
					}
					if (groupName != null)
					{
						for (int j = 0; j < groups.size(); j++)
						{
							final Vector group = (Vector) groups.elementAt(j);
							if (group.contains(groupName))
							{
								groups.removeElementAt(j);
								final Vector sorted = new Vector();
								for (int k = 0; k <= runLen; k++)
								{
									final Card2 item2 = (Card2) items.elementAt(i + k);
									sorted.addElement(item2.name);
								}
								groups.addElement(sorted);
								break;
							}
						}
					}
					i += runLen;
				}
			}
			i++;
		}
		// Only during table phases 4 and 5 does the grouping result switch the phase, to 5 when
		// enough cards are marked and back to 4 otherwise.
		if (table.phase == 4 || table.phase == 5)
			if (hasEnoughMarked())
				table.setPhase(5);
			else
				table.setPhase(4);
	}

	/**
	 * Counts marked hand cards, leaving out extra cards (state 4). Example: three runs of three
	 * cards give 9, which is enough.
	 */
	public final boolean hasEnoughMarked()
	{
		int n = 0;
		for (int i = 0; i < items.size(); i++)
		{
			final Card2 item = (Card2) items.elementAt(i);
			if (item.state != 4 && item.group != 0)
				n++;
		}
		return n >= 9;
	}

	private static Card2 createItem(final String name)
	{
		return new Card2(name);
	}

	private static Card2 createItemAt(final int index)
	{
		return new Card2(index);
	}

	/**
	 * The flash count restarts only on a change from inactive to active. The accumulated time is
	 * kept, so the first toggle may come early.
	 */
	public final void setActive(final boolean active)
	{
		if (active && this.active != active)
			flashCount = 0;

		this.active = active;
	}

	/**
	 * Toggles blinkOn each time more than 500 units have accumulated, dropping any overshoot. With
	 * dt 100 that is every sixth tick. After six toggles blinkOn is forced on and stays on, so the
	 * name stops flashing.
	 */
	public final void tick(final int dt)
	{
		accumulated += dt;
		if (flashCount >= 6)
		{
			if (!blinkOn)
				blinkOn = true;

			return;
		}
		if (accumulated > 500)
		{
			flashCount++;
			accumulated = 0;
			blinkOn = !blinkOn;
		}
	}

	/**
	 * Stolen cards, drawn by paint in mode 2 and placed on the outer line.
	 */
	private Vector topItems;
	/**
	 * Played cards; transferItem on other seats reads and removes from this list directly.
	 */
	public  Vector rowItems;
	/**
	 * The seat's hand, the only list that updateGroups, collectIndices and removeItem work on.
	 */
	public  Vector items;
	/**
	 * Cards added by addExtraItem or laid down by applyGroups on seats that are not enabled.
	 */
	private Vector extraItems;
	/**
	 * Names collected by grouped addName calls, kept in insertion order.
	 */
	public  Vector names;
	/**
	 * Group names matched with groups; isComplete needs each one still grouped in the hand.
	 */
	private Vector groupNames;
	private Vector groups;
	private int labelX;
	private int labelY;
	private int originX;
	private int originY;
	public  Card2 selected;
	/**
	 * Displayed in mode 4, where -1, 0 and 1000 have their own text.
	 */
	private int counter;
	public  boolean locked;
	/**
	 * Blink state: active chooses the large blinking name, blinkOn is the visible half, and
	 * accumulated and flashCount pace tick.
	 */
	private boolean active          = false;
	private boolean blinkOn        = false;
	private int accumulated         = 0;
	private int flashCount          = 0;
}
