/*
 * Reads messages from a MessageSource on its own thread, which starts as soon as the constructor
 * runs, and turns each one into a Message2 with an integer code and usually an Object[] of
 * arguments, handed to a new MessageSender per result. The run loop switches on the incoming type.
 * Many types pass their payload through under a new code; others go through GameProtocol parsers
 * or private handle methods that unpack Reply, IntPacket, ListPacket and other payloads into
 * Items, arrays and status objects. Several branches choose a parser from
 * GameSession.instance.gameType, and some write GameSession.instance.money as they go. A null
 * message, or an exception outside the per-message handling, ends the loop.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.GameLoop;

/**
 * Worker thread that reads inbound messages from its message source and
 * dispatches the parsed results through MessageSender threads.
 */
public final class MessageProcessor extends Thread {

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    public boolean stopped = false;

    /** Source of incoming messages. */
    private MessageSource packetSource;

    public Vector pendingResponses;

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public MessageProcessor(MessageSource source) {
        packetSource = source;
        pendingResponses = new Vector();
        // The thread is started inside the constructor, after both fields are assigned, so run()
        // may call nextMessage() at once; the source must be ready to read when it is passed in,
        // and any further start() on this object would throw IllegalThreadStateException.
        start();
    }

    // -----------------------------------------------------------------------
    // Thread.run
    // -----------------------------------------------------------------------

    public final void run() {
        // Each pass of the loop overwrites this with the next read result, and null is taken to
        // mean the end of input.
        Message message;

        // Each pass reads one message, handles it, then sleeps. stopped is tested only here at the
        // top, so setting it to true from outside ends the loop only after the current pass,
        // including its sleep, has finished.
        while (!stopped) {
            // Yields before each read so other threads get a chance to run between messages.
            Thread.yield();
            try {
                // The read sits inside the outer try, so an exception thrown while reading goes to
                // the outer catch and stops the processor; exceptions during handling go to the
                // inner catch and do not.
                message = packetSource.nextMessage();
                // A null message shows the no-response screen only if the loop was not already
                // stopped, then sets stopped so the loop exits after this pass.
                if (message == null) {
                    if (!stopped) GameLoop.getCurrentScreen().showNoResponse();
                    stopped = true;
                } else {
                    // Type 64000 is tested before the switch and carries an ErrorMessage payload,
                    // whose text is shown in a dialog instead of being dispatched.
                    if (message.type == 64000) {
                        ErrorMessage errorMessage = (ErrorMessage) message.getPayload();
                        String text;

                        // With a null payload the fixed built-in text below is shown, so the
                        // dialog gets text even when the payload is missing.
                        if (errorMessage == null) {
                            text = "L\u1ed7i \u0111\u1ecdc d\u1eef li\u00eau server";
                        } else {
                            text = errorMessage.getText();
                        }

                        GameLoop.getCurrentScreen().showDialog(text);
                    } else {
                        // The inner try wraps the whole switch, so a bad cast, a missing Vector
                        // element or a parse failure in any case is printed and the loop moves on
                        // to the next message. A failure partway through a case skips its
                        // dispatch, but side effects already made, such as a money update, stay.
                        try {
                            // Types not listed here pass through the switch with no effect.
                            // Incoming types and outgoing codes do not match one to one: types 2,
                            // 3 and 5 become codes 42, 4 and 18, while 48 and many types in the
                            // 250 to 272 range keep their own numbers.
                            switch (message.type) {
                            case 1:
                                // An ActionResult either forwards its value to the session handler
                                // or, when shouldForward() is false, is dispatched whole under
                                // code 3; never both.
                                ActionResult actionResult = (ActionResult) message.getPayload();
                                if (actionResult.shouldForward()) {
                                    GameSession.instance.handler.process(actionResult.getForwardValue());
                                } else {
                                    dispatch(new Message2(3, actionResult));
                                }
                                break;

                            case 2:
                                dispatch(new Message2(42, GameProtocol
                                                .parseLobbyData(message.getPayload())));
                                break;

                            case 3:
                                dispatch(new Message2(4, GameProtocol
                                                .parseEnterRoom(message.getPayload())));
                                break;

                            case 4:
                                // Types 4, 59 and 64 carry nothing forward; their Message2 is
                                // built from the code alone.
                                dispatch(new Message2(401));
                                break;

                            case 5:
                                dispatch(new Message2(18, GameProtocol
                                                .parseTables(message.getPayload())));
                                break;

                            case 7:
                                // The raw payload goes out under code 301, the same code
                                // handleSimpleIndexes uses when it sends parsed HeaderItems for
                                // type 301.
                                dispatch(new Message2(301, message.getPayload()));
                                break;

                            case 8:
                                GameLoop.getCurrentScreen().showDuplicateLogin();
                                break;

                            case 9:
                                handleRoomUpdate(message.getPayload());
                                break;

                            case 10:
                                // The parsed player is wrapped in a one-element Object[], whereas
                                // the results of parseLobbyData, parseEnterRoom and parseTables
                                // above are passed to Message2 as returned.
                                dispatch(new Message2(20,
                                                new Object[] { GameProtocol
                                                        .parsePlayer(message.getPayload()) }));
                                break;

                            case 11:
                                handleMailSent(message.getPayload());
                                break;

                            case 12:
                                dispatch(new Message2(19, message.getPayload()));
                                break;

                            case 13:
                                dispatch(new Message2(35, message.getPayload()));
                                break;

                            case 14:
                                handleCardList(message.getPayload());
                                break;

                            case 15:
                                handleFriendRequest(message.getPayload());
                                break;

                            case 16:
                                handleAccountNotice(message.getPayload());
                                break;

                            case 17:
                                handleAccountStatus(message.getPayload());
                                break;

                            case 18:
                                dispatch(new Message2(211, message.getPayload()));
                                break;

                            case 22:
                                dispatch(new Message2(36, message.getPayload()));
                                break;

                            case 33:
                                dispatch(new Message2(38, message.getPayload()));
                                break;

                            case 35:
                                dispatch(new Message2(39, message.getPayload()));
                                break;

                            case 36:
                                handleNameCheck(message.getPayload());
                                break;

                            case 38:
                                dispatch(new Message2(92, message.getPayload()));
                                break;

                            case 39:
                            case 40:
                                // Types 39 and 40 share one handler, which stores the text in the
                                // session instead of dispatching it.
                                handleChatMessage(message.getPayload());
                                break;

                            case 41:
                                dispatch(new Message2(404, message.getPayload()));
                                break;

                            case 48:
                                dispatch(new Message2(48, message.getPayload()));
                                break;

                            case 50:
                                dispatch(new Message2(6,
                                                new Object[] { GameProtocol
                                                        .parseTableChat(message.getPayload()) }));
                                break;

                            case 51:
                                handleGameState(message.getPayload());
                                break;

                            case 52:
                                // The leave parser is picked from the session's game type, and
                                // every branch uses code 17. "luotvan" reuses the
                                // parseLeaveTrieuPhu parser shared by "trieuphu" and "caro", and a
                                // game type matching none of these strings dispatches nothing.
                                if (GameSession.instance.gameType.equals("phom")
                                        || GameSession.instance.gameType.equals("nhaycot")
                                        || GameSession.instance.gameType.equals("lieng")) {
                                    dispatch(new Message2(17, GameProtocol
                                                    .parseLeavePhom(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("bacay")) {
                                    dispatch(new Message2(17, GameProtocol
                                                    .parseLeaveBaCay(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("trieuphu")
                                        || GameSession.instance.gameType.equals("caro")) {
                                    dispatch(new Message2(17, GameProtocol
                                                    .parseLeaveTrieuPhu(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("tienlenmb")
                                        || GameSession.instance.gameType.equals("tienlenmn")) {
                                    dispatch(new Message2(17, GameProtocol
                                                    .parseLeaveTienLen(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("luotvan")) {
                                    dispatch(new Message2(17, GameProtocol
                                                    .parseLeaveTrieuPhu(message.getPayload())));
                                }
                                break;

                            case 53:
                                dispatch(new Message2(7, GameProtocol
                                                .parseReadyState(message.getPayload())));
                                break;

                            case 54:
                                // Game-start messages pick one of seven GameProtocol parsers by
                                // game type, all dispatched under code 8; "caro" is decoded inline
                                // below instead.
                                if (GameSession.instance.gameType.equals("phom")) {
                                    dispatch(new Message2(8, GameProtocol
                                                    .parseStartPhom(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("bacay")) {
                                    dispatch(new Message2(8, GameProtocol
                                                    .parseStartBaCay(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("trieuphu")) {
                                    dispatch(new Message2(8, GameProtocol
                                                    .parseStartTrieuPhu(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("tienlenmb")
                                        || GameSession.instance.gameType.equals("tienlenmn")) {
                                    dispatch(new Message2(8, GameProtocol
                                                    .parseStartTienLen(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("luotvan")) {
                                    dispatch(new Message2(8, GameProtocol
                                                    .parseStartLuotVan(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("nhaycot")) {
                                    dispatch(new Message2(8, GameProtocol
                                                    .parseStartNhayCot(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("lieng")) {
                                    dispatch(new Message2(8, GameProtocol
                                                    .parseStartLieng(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("caro")) {
                                    // For "caro" the payload is a Reply whose strings and ints are
                                    // read as parallel lists, so the int at an index belongs to
                                    // the name at the same index.
                                    Reply moveResult = (Reply) message.getPayload();
                                    Vector moveVector = moveResult.getStrings();
                                    Vector moveValues = moveResult.getInts();

                                    // Each entry whose name equals the session user name sets the
                                    // session money to the int at that index. For example, strings
                                    // ["a","b"] with ints [100,250] and user "b" give money 250.
                                    // If the name appears more than once, the last match wins.
                                    for (int moveIndex = 0; moveIndex < moveVector
                                            .size(); moveIndex++) {
                                        if (moveVector.elementAt(moveIndex)
                                                .equals(GameSession.instance.userName)) {
                                            GameSession.instance.money = Integer
                                                    .parseInt(moveValues
                                                            .elementAt(moveIndex)
                                                            .toString());
                                        }
                                    }

                                    // The first two names are sent one by one, followed by both
                                    // whole vectors. With fewer than two names elementAt(1) throws
                                    // and the inner catch logs it, after the money update above
                                    // has already been made.
                                    dispatch(new Message2(
                                            8,
                                            new Object[] {
                                                    moveVector.elementAt(0),
                                                    moveVector.elementAt(1),
                                                    moveVector, moveValues }));
                                }
                                break;

                            case 55:
                                dispatch(new Message2(10, GameProtocol
                                                .parseDraw(message.getPayload())));
                                break;

                            case 56:
                                dispatch(new Message2(11,
                                                new Object[] { GameProtocol
                                                        .parseEat(message.getPayload()) }));
                                break;

                            case 57:
                                // Only "phom" and the two "tienlen" types produce a turn message.
                                // The tienlen result is wrapped in a one-element array, while the
                                // phom result is passed as returned.
                                if (GameSession.instance.gameType.equals("phom")) {
                                    dispatch(new Message2(9, GameProtocol
                                                    .parseTurnPhom(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("tienlenmb")
                                        || GameSession.instance.gameType.equals("tienlenmn")) {
                                    dispatch(new Message2(
                                            9,
                                            new Object[] { GameProtocol
                                                    .parseTurnTienLen(message.getPayload()) }));
                                }
                                break;

                            case 58:
                                dispatch(new Message2(13, GameProtocol
                                                .parseLaidDown(message.getPayload())));
                                break;

                            case 59:
                                dispatch(new Message2(12));
                                break;

                            case 61:
                                dispatch(new Message2(16, GameProtocol
                                                .parseCardsSent(message.getPayload())));
                                break;

                            case 62:
                                // Results are dispatched under code 14, and "lieng" reuses the
                                // parseResultBaCay parser. Any game type not matched by a
                                // dispatching branch sends nothing for this message.
                                if (GameSession.instance.gameType.equals("phom")) {
                                    dispatch(new Message2(14, GameProtocol
                                                    .parseResultPhom(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("bacay")) {
                                    dispatch(new Message2(14, GameProtocol
                                                    .parseResultBaCay(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("lieng")) {
                                    dispatch(new Message2(14, GameProtocol
                                                    .parseResultBaCay(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("trieuphu")) {
                                    dispatch(new Message2(14, GameProtocol
                                                    .parseResultTrieuPhu(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("tienlenmb")
                                        || GameSession.instance.gameType.equals("tienlenmn")) {
                                    dispatch(new Message2(14, GameProtocol
                                                    .parseResultTienLen(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("nhaycot")) {
                                    dispatch(new Message2(14, GameProtocol
                                                    .parseResultNhayCot(message.getPayload())));
                                } else if (GameSession.instance.gameType.equals("caro")) {
                                }
                                break;

                            case 64:
                                dispatch(new Message2(15));
                                break;

                            case 66:
                                handleFreePlayers(message.getPayload());
                                break;

                            case 67:
                                // The ErrorMessage text is taken out here and sent as the only
                                // argument under code 802.
                                dispatch(new Message2(802, new Object[] {
                                        ((ErrorMessage) message.getPayload()).getText() }));
                                break;

                            case 68:
                                handleFreeTable(message.getPayload());
                                break;

                            case 69:
                                handleInvite(message.getPayload());
                                break;

                            case 70:
                                handleStake(message.getPayload());
                                break;

                            case 72:
                                handleSkip(message.getPayload());
                                break;

                            case 73:
                                handlePasswordSet(message.getPayload());
                                break;

                            case 74:
                                handleMaxPlayersSet(message.getPayload());
                                break;

                            case 75:
                                handleNumberPairs(message.getPayload());
                                break;

                            case 76: {
                                // The ints hold three values and the strings two. They are
                                // reordered so the argument array under code 1708 has the two
                                // strings first, then the three ints in their received order.
                                Reply levelReply = (Reply) message.getPayload();
                                Vector ints = levelReply.getInts();
                                Vector names = levelReply.getStrings();
                                Integer result = (Integer) ints.elementAt(0);
                                Integer level = (Integer) ints.elementAt(1);
                                Integer x = (Integer) ints.elementAt(2);
                                String ownerName = (String) names
                                        .elementAt(0);
                                String gameKind = (String) names
                                        .elementAt(1);

                                dispatch(new Message2(
                                        1708,
                                        new Object[] { ownerName, gameKind,
                                                result, level, x }));
                                break;
                            }

                            case 78:
                                // Two strings and one int are sent as [first string, second
                                // string, int] under code 1709.
                                Reply friendReply = (Reply) message.getPayload();
                                Vector strings = friendReply.getStrings();
                                Vector friendValues = friendReply.getInts();
                                String befriender = (String) strings
                                        .elementAt(0);
                                String befriended = (String) strings
                                        .elementAt(1);
                                Integer alignment = (Integer) friendValues
                                        .elementAt(0);

                                dispatch(new Message2(1709, new Object[] {
                                        befriender, befriended, alignment }));
                                break;

                            case 150:
                                dispatch(new Message2(25, message.getPayload()));
                                break;

                            case 151:
                                dispatch(new Message2(26, message.getPayload()));
                                break;

                            case 200:
                                handleFlipCards(message.getPayload());
                                break;

                            case 210:
                                handleRoomStatus(message.getPayload());
                                break;

                            case 211:
                                handleIntEcho(message.getPayload());
                                break;

                            case 212:
                                dispatch(new Message2(219, message.getPayload()));
                                break;

                            case 213:
                                dispatch(new Message2(213, message.getPayload()));
                                break;

                            case 214:
                                // "luotvan" gets the raw payload under code 214. Every other game
                                // type gets it parsed with parseResultNhayCot and sent under
                                // result code 14, the same code that case 62 uses.
                                if (GameSession.instance.gameType.equals("luotvan"))
                                    dispatch(new Message2(214, message.getPayload()));
                                else
                                    dispatch(new Message2(14, GameProtocol
                                                    .parseResultNhayCot(message.getPayload())));
                                break;

                            case 215:
                                handleMoneyInfo(message.getPayload());
                                break;

                            case 216:
                                handleBetInfo(message.getPayload());
                                break;

                            case 217:
                                handleSeatInfo(message.getPayload());
                                break;

                            case 218:
                                handleTableInfo(message.getPayload());
                                break;

                            case 250:
                                dispatch(new Message2(250, message.getPayload()));
                                break;

                            case 251:
                                dispatch(new Message2(251, message.getPayload()));
                                break;

                            case 253:
                                // Type 253 dispatches nothing; it only resets the session handler,
                                // on this thread.
                                GameSession.instance.handler.reset();
                                break;

                            case 260:
                                dispatch(new Message2(260, message.getPayload()));
                                break;

                            case 262:
                                dispatch(new Message2(262, message.getPayload()));
                                break;

                            case 263:
                                handleBag(message.getPayload());
                                break;

                            case 264:
                                dispatch(new Message2(264, message.getPayload()));
                                break;

                            case 266:
                                dispatch(new Message2(266, message.getPayload()));
                                break;

                            case 267:
                                dispatch(new Message2(267, message.getPayload()));
                                break;

                            case 268:
                                dispatch(new Message2(268, message.getPayload()));
                                break;

                            case 269:
                                dispatch(new Message2(269, message.getPayload()));
                                break;

                            case 270:
                                dispatch(new Message2(270, message.getPayload()));
                                break;

                            case 271:
                                dispatch(new Message2(271, message.getPayload()));
                                break;

                            case 272:
                                dispatch(new Message2(272, message.getPayload()));
                                break;

                            case 273:
                                // Sent with an empty argument array rather than with no arguments
                                // at all, unlike cases 4, 59 and 64.
                                dispatch(new Message2(273, new Object[0]));
                                break;

                            case 275:
                                handleWornItems(message.getPayload());
                                break;

                            case 300:
                                handleIndexes(message.getPayload());
                                break;

                            case 301:
                                handleSimpleIndexes(message.getPayload());
                                break;

                            case 302: {
                                Reply reply = (Reply) message.getPayload();
                                Vector ids = reply.getInts();
                                Vector names = reply.getStrings();
                                // Cases 302, 306 and 310 share one shape: the first int becomes
                                // the session money, then the first string is dispatched under the
                                // same code as the type. Going through toString() and parseInt
                                // works whether the element is an Integer or a numeric String. The
                                // money is set before the string is read, so a reply without
                                // strings still updates it.
                                GameSession.instance.money = Integer
                                        .parseInt(ids.elementAt(0)
                                                .toString());
                                dispatch(new Message2(302,
                                                new Object[] { names.elementAt(0) }));
                                break;
                            }

                            case 303:
                                IntPacket intPacket = (IntPacket) message.getPayload();
                                // The int is turned into its decimal string before dispatch; for
                                // example, 1500 becomes "1500".
                                dispatch(new Message2(303, new Object[] { (""
                                                + intPacket.getValue()) }));
                                break;

                            case 305:
                                handleDetailedIndexes(message.getPayload());
                                break;

                            case 306: {
                                Reply reply = (Reply) message.getPayload();
                                Vector ids = reply.getInts();
                                Vector names = reply.getStrings();
                                GameSession.instance.money = Integer
                                        .parseInt(ids.elementAt(0)
                                                .toString());
                                dispatch(new Message2(306,
                                                new Object[] { names.elementAt(0) }));
                                break;
                            }

                            case 310: {
                                Reply reply = (Reply) message.getPayload();
                                Vector ids = reply.getInts();
                                Vector names = reply.getStrings();
                                GameSession.instance.money = Integer
                                        .parseInt(ids.elementAt(0)
                                                .toString());
                                dispatch(new Message2(310,
                                                new Object[] { names.elementAt(0) }));
                                break;
                            }

                            case 311: {
                                Reply reply = (Reply) message.getPayload();
                                Vector numbers = reply.getInts();
                                Vector texts = reply.getStrings();
                                // The argument order is [first int, first string, second string].
                                dispatch(new Message2(311, new Object[] {
                                        numbers.elementAt(0),
                                        texts.elementAt(0),
                                        texts.elementAt(1) }));
                                break;
                            }

                            case 312: {
                                Reply reply = (Reply) message.getPayload();
                                Vector texts = reply.getStrings();
                                dispatch(new Message2(312, new Object[] {
                                        texts.elementAt(0),
                                        texts.elementAt(1) }));
                                break;
                            }

                            case 313: {
                                Reply reply = (Reply) message.getPayload();
                                Vector numbers = reply.getInts();
                                // The whole int Vector is passed as a single argument rather than
                                // element by element.
                                dispatch(new Message2(313,
                                                new Object[] { numbers }));
                                break;
                            }

                            case 314: {
                                Reply reply = (Reply) message.getPayload();
                                Vector texts = reply.getStrings();
                                String name = texts.elementAt(0).toString();
                                String result = texts.elementAt(1).toString();
                                dispatch(new Message2(314, new Object[] {
                                        name,
                                        result }));
                                break;
                            }

                            case 315: {
                                Reply reply = (Reply) message.getPayload();
                                // The Reply itself is passed on unparsed as the only argument.
                                dispatch(new Message2(315,
                                                new Object[] { reply }));
                                break;
                            }

                            case 316:
                                Reply resultReply = (Reply) message.getPayload();
                                Vector playerNames = resultReply.getStrings();
                                Vector scores = resultReply.getInts();
                                // Six ints are read by position before anything is written. A
                                // reply with fewer than six ints therefore throws at the first
                                // missing index, and the inner catch drops the message without
                                // touching money.
                                int value0 = Integer.parseInt(scores
                                        .elementAt(0).toString());
                                int value1 = Integer.parseInt(scores
                                        .elementAt(1).toString());
                                int value2 = Integer.parseInt(scores
                                        .elementAt(2).toString());
                                int value3 = Integer.parseInt(scores
                                        .elementAt(3).toString());
                                int value4 = Integer.parseInt(scores
                                        .elementAt(4).toString());
                                int value5 = Integer.parseInt(scores
                                        .elementAt(5).toString());

                                // The second int (value1) becomes the money only when the first
                                // name is the session user.
                                if (playerNames.elementAt(0).equals(GameSession.instance.userName)) {
                                    GameSession.instance.money = value1;
                                }

                                // Sent under result code 14 with the first name, then the ints as
                                // strings in the order value0, value2, value3, value4, value5 and
                                // finally value1. For ints [1,2,3,4,5,6] the array is
                                // [name,"1","3","4","5","6","2"].
                                dispatch(new Message2(
                                        14,
                                        new Object[] {
                                                playerNames.elementAt(0),
                                                "" + value0, "" + value2,
                                                "" + value3, "" + value4,
                                                "" + value5, "" + value1 }));
                                break;

                            case 317:
                                handleGroupList(message.getPayload());
                                break;

                            case 318:
                                handleRoomList(message.getPayload());
                                break;
                            }
                        } catch (Exception e) {
                            // Exceptions from handling one message are only printed, so the loop
                            // keeps running.
                            e.printStackTrace();
                        }
                    }
                }

                // The 50 ms pause after every message, including the error-dialog path, limits how
                // fast messages are taken from the source. An InterruptedException here lands in
                // the outer catch and stops the loop.
                Thread.sleep(50L);
            } catch (Exception e) {
                // The outer catch covers failures in reading, in the error-dialog path and in
                // sleep. It shows the no-response screen if the processor was not already stopped,
                // marks it stopped so the while loop ends, and then calls showFullScreen on the
                // game loop, even when stopped was already true.
                e.printStackTrace();
                if (!stopped) GameLoop.getCurrentScreen().showNoResponse();
                stopped = true;
                e.getMessage();
                GameLoop.instance.showFullScreen();
            }
        }
    }

    // -----------------------------------------------------------------------
    // Private handler methods
    // -----------------------------------------------------------------------

    private void handleRoomList(Object data) {
        // Only the first entry of the ListPacket is read. Each of its PlayerRecords becomes an
        // Item with name, kind and an avatar built from the record's gender and int values, and
        // the list is sent under code 318. An empty entry list makes elementAt(0) throw, which is
        // printed, and nothing is dispatched.
        try {
            ListPacket listPacket = (ListPacket) data;
            Vector entries = listPacket.getEntries();
            RoomEntry entry = (RoomEntry) entries.elementAt(0);

            Vector records = entry.getRecords();
            Vector items = new Vector();

            for (int i = 0; i < records.size(); i++) {
                PlayerRecord record = (PlayerRecord) records.elementAt(i);

                Item item = new Item();
                item.setName(record.getName());
                item.setKind(record.getKind());

                item.avatar = new IntVectorPair(record.getGender(), record.getValues().getInts());

                items.addElement(item);
            }

            dispatch(new Message2(318, new Object[] { items }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one NamedList per RoomEntry, titled with the entry name and filled with Items
     * carrying name, x, y, level and avatar, then sends the list of lists under code 317. Any
     * exception is caught and discarded without printing, so a malformed payload leaves neither a
     * dispatch nor a trace.
     */
    private void handleGroupList(Object data) {
        try {
            ListPacket listPacket = (ListPacket) data;
            Vector entries = listPacket.getEntries();
            Vector results = new Vector();

            for (int i = 0; i < entries.size(); i++) {
                RoomEntry entry = (RoomEntry) entries.elementAt(i);

                String name = entry.getName();
                NamedList namedList = new NamedList(name);

                Vector records = entry.getRecords();

                for (int j = 0; j < records.size(); j++) {
                    PlayerRecord record = (PlayerRecord) records.elementAt(j);

                    Item item = new Item();
                    item.setName(record.getName());
                    item.setX(record.getX());
                    item.setY(record.getY());
                    item.setLevel(record.getLevel());

                    item.avatar = new IntVectorPair(record.getGender(), record.getValues().getInts());

                    namedList.entries.addElement(item);
                }

                results.addElement(namedList);
            }

            dispatch(new Message2(317, new Object[] { results }));

        } catch (Exception ignored) {
        }
    }

    /**
     * Each int is looked up through Registry.getInstance().findChannel, and the results, in the
     * same order, are sent under code 275. There is no local try, so a failure here is printed by
     * the inner catch in run().
     */
    private void handleWornItems(Object data) {
        Reply reply = (Reply) data;
        Vector itemIds = reply.getInts();
        Vector results = new Vector();

        for (int i = 0; i < itemIds.size(); i++) {
            results.addElement(Registry.getInstance().findChannel(
                    Integer.parseInt(itemIds.elementAt(i)
                            .toString())));
        }

        dispatch(new Message2(275, new Object[] { results }));
    }

    /**
     * The ints come in pairs, one pair per name: index 2i is the id, and index 2i+1 is a value
     * formatted by Random.format for the third HeaderItem field. Names ["A","B"] with ints
     * [7,500,9,1200] give (7,"A",format(500)) and (9,"B",format(1200)). The array length comes
     * from the string count, so there must be at least twice as many ints. Failures reach the
     * catch in run().
     */
    private void handleDetailedIndexes(Object data) {
        Reply reply = (Reply) data;
        Vector idVector = reply.getInts();
        Vector names = reply.getStrings();
        HeaderItem[] items = new HeaderItem[names.size()];

        for (int i = 0; i < items.length; i++) {
            int id = Integer.parseInt(idVector.elementAt(i << 1)
                    .toString());
            String name = names.elementAt(i).toString();
            String pot = Random.format(Integer.parseInt(idVector
                    .elementAt((i << 1) + 1).toString()));
            items[i] = new HeaderItem(id, name, pot);
        }

        dispatch(new Message2(305, new Object[] { items }));
    }

    /**
     * One int per name at the same index, with a null third field, sent under code 301. Names
     * ["A","B"] with ints [3,8] give (3,"A",null) and (8,"B",null).
     */
    private void handleSimpleIndexes(Object data) {
        Reply reply = (Reply) data;
        Vector idVector = reply.getInts();
        Vector names = reply.getStrings();
        HeaderItem[] items = new HeaderItem[names.size()];

        for (int i = 0; i < items.length; i++) {
            int id = Integer.parseInt(idVector.elementAt(i).toString());
            String name = names.elementAt(i).toString();
            items[i] = new HeaderItem(id, name, null);
        }

        dispatch(new Message2(301, new Object[] { items }));
    }

    /**
     * Decodes exactly like handleDetailedIndexes, with id and value pairs per name, but dispatches
     * under code 300 instead of 305.
     */
    private void handleIndexes(Object data) {
        Reply reply = (Reply) data;
        Vector idVector = reply.getInts();
        Vector names = reply.getStrings();
        HeaderItem[] items = new HeaderItem[names.size()];

        for (int i = 0; i < items.length; i++) {
            int id = Integer.parseInt(idVector.elementAt(i << 1)
                    .toString());
            String name = names.elementAt(i).toString();
            String pot = Random.format(Integer.parseInt(idVector
                    .elementAt((i << 1) + 1).toString()));
            items[i] = new HeaderItem(id, name, pot);
        }

        dispatch(new Message2(300, new Object[] { items }));
    }

    /**
     * The ListPacket's kind decides the shape. Kind 2 reads only the first entry into a flat Item
     * list with name, kind and avatar, sent as code 23. Kind 1 turns every entry into a NamedList
     * of Items with name, x, y, level and avatar, sent as code 22. Any other kind dispatches
     * nothing. These match the shapes that handleRoomList and handleGroupList build under codes
     * 318 and 317.
     */
    private void handleRoomUpdate(Object data) {
        try {
            ListPacket listPacket = (ListPacket) data;
            int kind = listPacket.getKind();

            if (kind == 2) {
                Vector entries = listPacket.getEntries();
                RoomEntry entry = (RoomEntry) entries.elementAt(0);

                Vector records = entry.getRecords();
                Vector items = new Vector();

                for (int i = 0; i < records.size(); i++) {
                    PlayerRecord record = (PlayerRecord) records.elementAt(i);

                    Item item = new Item();
                    item.setName(record.getName());
                    item.setKind(record.getKind());

                    item.avatar = new IntVectorPair(record.getGender(), record.getValues().getInts());

                    items.addElement(item);
                }

                dispatch(new Message2(23, new Object[] { items }));
            }

            if (kind == 1) {
                Vector entries = listPacket.getEntries();
                Vector roomList = new Vector();

                for (int i = 0; i < entries.size(); i++) {
                    RoomEntry entry = (RoomEntry) entries.elementAt(i);

                    String title = entry.getName();
                    NamedList namedList = new NamedList(title);

                    Vector records = entry.getRecords();

                    for (int j = 0; j < records.size(); j++) {
                        PlayerRecord record = (PlayerRecord) records.elementAt(j);

                        Item item = new Item();
                        item.setName(record.getName());
                        item.setX(record.getX());
                        item.setY(record.getY());
                        item.setLevel(record.getLevel());

                        item.avatar = new IntVectorPair(record.getGender(), record.getValues().getInts());

                        namedList.entries.addElement(item);
                    }

                    roomList.addElement(namedList);
                }

                dispatch(new Message2(22, new Object[] { roomList }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cases 36, 68 and 211 share this pattern: the IntPacket value is boxed into a one-element
     * array and dispatched, here under code 402, in the other two under codes 24 and 1705.
     */
    private void handleNameCheck(Object data) {
        try {
            IntPacket intPacket = (IntPacket) data;
            int status = intPacket.getValue();
            dispatch(new Message2(402,
                        new Object[] { new Integer(status) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as handleNameCheck, sent under code 24.
     */
    private void handleFreeTable(Object data) {
        try {
            IntPacket intPacket = (IntPacket) data;
            int tableId = intPacket.getValue();
            dispatch(new Message2(24,
                        new Object[] { new Integer(tableId) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads [name, text] from the strings and one int from the ints. An int equal to 1 becomes
     * true and any other value false, and StatusEntry(flag, text, name) is sent under code 31111.
     */
    private void handleAccountNotice(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector ints = reply.getInts();
            Vector names = reply.getStrings();

            String playerName = (String) names.elementAt(0);
            String message = (String) names.elementAt(1);

            // The Integer cast is unboxed to int; a non-Integer element throws ClassCastException,
            // which the local catch prints.
            int onlineStatus = (Integer) ints.elementAt(0);
            boolean isOnline = onlineStatus == 1;

            StatusEntry entry = new StatusEntry(isOnline, message,
                    playerName);

            dispatch(new Message2(31111, new Object[] { entry }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes exactly like handleAccountNotice; only the outgoing code, 32, differs.
     */
    private void handleAccountStatus(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector ints = reply.getInts();
            Vector names = reply.getStrings();

            String playerName = (String) names.elementAt(0);
            String message = (String) names.elementAt(1);

            int onlineStatus = (Integer) ints.elementAt(0);
            boolean isOnline = onlineStatus == 1;

            StatusEntry entry = new StatusEntry(isOnline, message,
                    playerName);

            dispatch(new Message2(32, new Object[] { entry }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first two strings are sent as a two-element array under code 30. A reply with fewer than
     * two strings throws, and the exception is printed.
     */
    private void handleFriendRequest(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getStrings();

            String firstName = (String) names.elementAt(0);
            String secondName = (String) names.elementAt(1);

            dispatch(new Message2(30, new Object[] { firstName,
                                secondName }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cases 11, 73 and 74 all take an ErrorMessage and send only its text, under codes 34, 142 and
     * 141 respectively.
     */
    private void handleMailSent(Object data) {
        try {
            ErrorMessage errorMessage = (ErrorMessage) data;
            String text = errorMessage.getText();
            dispatch(new Message2(34,
                        new Object[] { text }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts each PlayerRecord into one of three ListHolder lists by its list index: 0 goes to
     * listB, 1 to listA and 2 to listC, and any other index leaves the Item out. Each Item gets a
     * name, an avatar and a hidden flag that is true only when the record's flag is 1. sortAll()
     * runs on the holder before the whole holder is sent under code 31.
     */
    private void handleCardList(Object data) {
        try {
            CardPacket cardPacket = (CardPacket) data;
            Vector records = cardPacket.getRecords();
            ListHolder listHolder = new ListHolder();

            for (int i = 0; i < records.size(); i++) {
                PlayerRecord record = (PlayerRecord) records.elementAt(i);

                Item item = new Item();
                item.setName(record.getName());

                item.avatar = new IntVectorPair(record.getGender(), record.getValues().getInts());

                int listIndex = record.getListIndex();
                boolean isHidden = record.getHiddenFlag() == 1;
                item.setHidden(isHidden);

                switch (listIndex) {
                case 0:
                    listHolder.listB.addElement(item);
                    break;

                case 1:
                    listHolder.listA.addElement(item);
                    break;

                case 2:
                    // A bet amount of -1 marks a record without a bet, and item.bet then stays
                    // null. Otherwise a Bet is built from getBetterName, its Random.getDisplayName
                    // form, the record's type, min, max and amount, and two trailing zeros.
                    Bet bet = null;
                    int betAmount = record.getBetAmount();
                    boolean hasBet = betAmount != -1;

                    if (hasBet) {
                        String betterName = record.getBetterName();
                        String betName = Random
                                .getDisplayName(betterName);

                        bet = new Bet(betterName, betName,
                                record.getBetType(), record.getBetMin(), record.getBetMax(),
                                record.getBetAmount(), 0, 0);
                    }

                    item.bet = bet;
                    listHolder.listC.addElement(item);
                    break;
                }
            }

            listHolder.sortAll();
            dispatch(new Message2(31, new Object[] { listHolder }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of GameProtocol.parseBag is passed to Message2 as returned, under code 263.
     */
    private void handleBag(Object data) {
        try {
            dispatch(new Message2(263, GameProtocol.parseBag(data)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends [first string, first int] under code 215.
     */
    private void handleMoneyInfo(Object data) {
        try {
            Reply reply = (Reply) data;

            Vector names = reply.getStrings();
            Vector ints = reply.getInts();

            Object[] moneyInfoArgs = { names.elementAt(0), ints.elementAt(0) };
            dispatch(new Message2(215, moneyInfoArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument array is [first string, first int, second string], with "" used when the reply
     * has only one string. The slots are filled out of order, but the final layout is fixed.
     */
    private void handleBetInfo(Object data) {
        try {
            Reply reply = (Reply) data;

            Object[] betArgs = new Object[3];
            betArgs[0] = reply.getStrings().elementAt(0);

            if (reply.getStrings().size() > 1) {
                betArgs[2] = reply.getStrings().elementAt(1);
            } else {
                betArgs[2] = "";
            }

            betArgs[1] = reply.getInts().elementAt(0);

            dispatch(new Message2(216, betArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds six arguments from one or two strings and six ints: slot 0 holds the first string,
     * slot 3 the second string or "", slot 2 int 0, slot 1 int 1, slot 5 int 2, and slot 4
     * TileEvent(0, int 3, int 5, int 4). Ints [a,b,c,d,e,f] give TileEvent(0,d,f,e). Fewer than
     * six ints throws and nothing is sent.
     */
    private void handleSeatInfo(Object data) {
        try {
            Reply reply = (Reply) data;

            Object[] seatArgs = new Object[6];
            seatArgs[0] = reply.getStrings().elementAt(0);

            if (reply.getStrings().size() > 1) {
                seatArgs[3] = reply.getStrings().elementAt(1);
            } else {
                seatArgs[3] = "";
            }

            seatArgs[2] = reply.getInts().elementAt(0);
            seatArgs[1] = reply.getInts().elementAt(1);

            int seatX = Integer.parseInt(reply.getInts()
                    .elementAt(3).toString());
            int seatY = Integer.parseInt(reply.getInts()
                    .elementAt(5).toString());
            int seatScale = Integer.parseInt(reply.getInts()
                    .elementAt(4).toString());

            seatArgs[4] = new TileEvent(0, seatX, seatY, seatScale);
            seatArgs[5] = reply.getInts().elementAt(2);

            dispatch(new Message2(217, seatArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends [first string, TileEvent(0, int 0, int 2, int 1)] under code 218. The third and second
     * ints swap places, so ints [5,10,20] give TileEvent(0,5,20,10).
     */
    private void handleTableInfo(Object data) {
        try {
            Reply reply = (Reply) data;

            Object[] tableArgs = new Object[2];
            tableArgs[0] = reply.getStrings().elementAt(0);

            int tableId = Integer.parseInt(reply.getInts()
                    .elementAt(0).toString());
            int tableX = Integer.parseInt(reply.getInts()
                    .elementAt(2).toString());
            int tableY = Integer.parseInt(reply.getInts()
                    .elementAt(1).toString());

            tableArgs[1] = new TileEvent(0, tableId, tableX,
                    tableY);

            dispatch(new Message2(218, tableArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int and string Vectors are passed whole, ints first, under code 75.
     */
    private void handleNumberPairs(Object data) {
        try {
            Reply reply = (Reply) data;
            Object[] numberPairArgs = { reply.getInts(), reply.getStrings() };
            dispatch(new Message2(75, numberPairArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads two strings and one int. The int becomes a Boolean that is true only for 1, and [first
     * string, second string, Boolean] is sent under code 1707.
     */
    private void handleSkip(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector ints = reply.getInts();
            Vector names = reply.getStrings();

            String name = (String) names.elementAt(0);
            String extra = (String) names.elementAt(1);

            int flag = ((Integer) ints.elementAt(0)).intValue();
            boolean isTrue = flag == 1;

            dispatch(new Message2(
                        1707, new Object[] { name, extra,
                                new Boolean(isTrue) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the room name, the player limit, an active flag that is true only for status 1, and
     * optional RoomSettings into a FieldDescriptor sent under code 1704. settings stays null when
     * the packet has no RoomOption.
     */
    private void handleRoomStatus(Object data) {
        try {
            RoomInfoPacket roomInfo = (RoomInfoPacket) data;
            String roomName = roomInfo.getRoomName();
            int maxPlayers = roomInfo.getMaxPlayers();
            int statusValue = roomInfo.getStatus();
            boolean isActive = statusValue == 1;

            RoomSettings settings = null;
            RoomOption roomOption = roomInfo.getOption();

            if (roomOption != null) {
                Reply reply = roomOption.getPlayerData();
                Vector flags = reply.getInts();
                Vector names = reply.getStrings();

                // The array is sized by the number of flags, and each name is written at its flag
                // minus one: flags [2,1] with names ["x","y"] give ["y","x"]. A flag of 0 or one
                // above the length throws, and a slot no flag points to stays null.
                String[] players = new String[flags.size()];

                // Each flag is the 1-based slot of the matching name
                for (int i = 0; i < players.length; i++) {
                    int flag = ((Integer) flags.elementAt(i)).intValue();
                    players[flag - 1] = (String) names
                            .elementAt(i);
                }

                int optionType = roomOption.getType();
                String displayName = roomOption.getDisplayName();
                settings = new RoomSettings(optionType,
                        displayName, players);
            }

            FieldDescriptor field = new FieldDescriptor(roomName,
                    maxPlayers, isActive, settings);
            dispatch(new Message2(1704, new Object[] { field }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same boxing pattern as handleNameCheck, sent under code 1705.
     */
    private void handleIntEcho(Object data) {
        try {
            IntPacket intPacket = (IntPacket) data;
            int value = intPacket.getValue();
            dispatch(new Message2(1705,
                        new Object[] { new Integer(value) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends [first string, second string, first int] under code 803.
     */
    private void handleInvite(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector ints = reply.getInts();
            Vector names = reply.getStrings();

            String name1 = (String) names.elementAt(0);
            String name2 = (String) names.elementAt(1);

            int value = ((Integer) ints.elementAt(0)).intValue();

            dispatch(new Message2(803, new Object[] { name1,
                                name2, new Integer(value) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first string and the int Vector, passed whole, are sent under code 1702.
     */
    private void handleFlipCards(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector cards = reply.getInts();
            String player = (String) reply.getStrings().elementAt(0);
            dispatch(new Message2(1702, new Object[] { player,
                                cards }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names and ints are read as parallel lists, and the name count drives the loop, so each name
     * needs an int at the same index. Each Item gets the name and takes the int as x, and the list
     * goes out under code 801.
     */
    private void handleFreePlayers(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getStrings();
            Vector values = reply.getInts();

            Vector items = new Vector();

            for (int i = 0; i < names.size(); i++) {
                Item item = new Item();
                item.setName((String) names
                        .elementAt(i));
                item.setX(((Integer) values.elementAt(i))
                        .intValue());
                items.addElement(item);
            }

            dispatch(new Message2(801, new Object[] { items }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as handlePasswordSet except for the outgoing code, 141 here against 142.
     */
    private void handleMaxPlayersSet(Object data) {
        try {
            ErrorMessage errorMessage = (ErrorMessage) data;
            String message = errorMessage.getText();
            dispatch(new Message2(141, new Object[] { message }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePasswordSet(Object data) {
        try {
            ErrorMessage errorMessage = (ErrorMessage) data;
            String message = errorMessage.getText();
            dispatch(new Message2(142, new Object[] { message }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first int is the stake. For "bacay" the first string is sent ahead of it as [player,
     * stake]; for every other game type only [stake] is sent. Both shapes go out under code 161.
     */
    private void handleStake(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getStrings();
            Vector ints = reply.getInts();

            int stake = ((Integer) ints.elementAt(0)).intValue();

            if (GameSession.instance.gameType.equals("bacay")) {
                String player = (String) names.elementAt(0);
                dispatch(new Message2(161, new Object[] { player,
                                    new Integer(stake) }));
            } else {
                dispatch(new Message2(161, new Object[] { new Integer(
                                stake) }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the table-state parser from the game type, all under code 5. "caro" shares the
     * trieuphu parser and "nhaycot" the luotvan parser, and an unmatched game type dispatches
     * nothing.
     */
    private void handleGameState(Object data) {
        try {
            if (GameSession.instance.gameType.equals("phom")) {
                dispatch(new Message2(5, GameProtocol.parseTableStatePhom(data)));
            } else if (GameSession.instance.gameType.equals("bacay")) {
                dispatch(new Message2(5, GameProtocol.parseTableStateBaCay(data)));
            } else if (GameSession.instance.gameType.equals("lieng")) {
                dispatch(new Message2(5, GameProtocol.parseTableStateLieng(data)));
            } else if (GameSession.instance.gameType.equals("trieuphu")
                    || GameSession.instance.gameType.equals("caro")) {
                dispatch(new Message2(5, GameProtocol.parseTableStateTrieuPhu(data)));
            } else if (GameSession.instance.gameType.equals("tienlenmb")
                    || GameSession.instance.gameType.equals("tienlenmn")) {
                dispatch(new Message2(5, GameProtocol.parseTableStateTienLen(data)));
            } else if (GameSession.instance.gameType.equals("luotvan")
                    || GameSession.instance.gameType.equals("nhaycot")) {
                dispatch(new Message2(5, GameProtocol.parseTableStateLuotVan(data)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and dispatches nothing: the first two strings become a StringPair that is added to
     * the session through addPair.
     */
    private static void handleChatMessage(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getStrings();
            String playerName = (String) names.elementAt(0);
            String message = (String) names.elementAt(1);
            StringPair namePair = new StringPair(playerName, message);
            GameSession.instance.addPair(namePair);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // Utility
    // -----------------------------------------------------------------------

    private void dispatch(Message2 packet) {
        // A new MessageSender is made for every dispatched packet and given this processor. The
        // packet is assigned before start() so it is already in place when the sender starts.
        MessageSender sender = new MessageSender(this);
        sender.packet = packet;
        sender.start();
    }
}
