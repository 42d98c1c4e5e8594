package unnamed;

import java.util.Vector;

import net.norvovo.core.GameContext;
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
        start();
        pendingResponses = new Vector();
    }

    // -----------------------------------------------------------------------
    // Thread.run
    // -----------------------------------------------------------------------

    public final void run() {
        Message message;

        while (!stopped) {
            Thread.yield();
            try {
                message = packetSource.nextMessage();
                if (message == null) {
                    stopped = true;
                } else {
                    if (message.type == 64000) {
                        ErrorMessage errorMessage = (ErrorMessage) message.getPayload();
                        String text;

                        if (errorMessage == null) {
                            text = "L\u1ed7i \u0111\u1ecdc d\u1eef li\u00eau server";
                        } else {
                            text = errorMessage.getText();
                        }

                        GameLoop.getInstance().showError(text);
                    } else {
                        try {
                            switch (message.type) {
                            case 1:
                                ActionResult actionResult = (ActionResult) message.getPayload();
                                if (actionResult.shouldForward()) {
                                    GameContext.handler.process(actionResult.getForwardValue());
                                } else {
                                    dispatch(new Packet(3, actionResult));
                                }
                                break;

                            case 2:
                                dispatch(new Packet(42, GameProtocol
                                                .parseLobbyData(message.getPayload())));
                                break;

                            case 3:
                                dispatch(new Packet(4, GameProtocol
                                                .parseZones(message.getPayload())));
                                break;

                            case 4:
                                dispatch(new Packet(401));
                                break;

                            case 5:
                                dispatch(new Packet(18, GameProtocol
                                                .parseTables(message.getPayload())));
                                break;

                            case 7:
                                dispatch(new Packet(301, message.getPayload()));
                                break;

                            case 8:
                                GameLoop.getInstance().getCurrentScreen();
                                break;

                            case 9:
                                handleRoomUpdate(message.getPayload());
                                break;

                            case 10:
                                dispatch(new Packet(20,
                                                new Object[] { GameProtocol
                                                        .parsePlayer(message.getPayload()) }));
                                break;

                            case 11:
                                handleProfile(message.getPayload());
                                break;

                            case 12:
                                dispatch(new Packet(19, message.getPayload()));
                                break;

                            case 13:
                                dispatch(new Packet(35, message.getPayload()));
                                break;

                            case 14:
                                handleCardList(message.getPayload());
                                break;

                            case 15:
                                handleNamePair(message.getPayload());
                                break;

                            case 16:
                                handleAccountNotice(message.getPayload());
                                break;

                            case 17:
                                handleAccountStatus(message.getPayload());
                                break;

                            case 18:
                                dispatch(new Packet(211, message.getPayload()));
                                break;

                            case 22:
                                dispatch(new Packet(36, message.getPayload()));
                                break;

                            case 33:
                                dispatch(new Packet(38, message.getPayload()));
                                break;

                            case 35:
                                dispatch(new Packet(39, message.getPayload()));
                                break;

                            case 36:
                                sendIdentifier(message.getPayload());
                                break;

                            case 38:
                                dispatch(new Packet(92, message.getPayload()));
                                break;

                            case 39:
                            case 40:
                                handleChatMessage(message.getPayload());
                                break;

                            case 41:
                                dispatch(new Packet(404, message.getPayload()));
                                break;

                            case 48:
                                dispatch(new Packet(48, message.getPayload()));
                                break;

                            case 50:
                                dispatch(new Packet(6,
                                                new Object[] { GameProtocol
                                                        .parseJoinResult(message.getPayload()) }));
                                break;

                            case 51:
                                handleGameState(message.getPayload());
                                break;

                            case 52:
                                if (GameContext.gameType.equals("phom")
                                        || GameContext.gameType.equals("nhaycot")
                                        || GameContext.gameType.equals("lieng")) {
                                    dispatch(new Packet(17, GameProtocol
                                                    .parseStartPhom(message.getPayload())));
                                } else if (GameContext.gameType.equals("bacay")) {
                                    dispatch(new Packet(17, GameProtocol
                                                    .parseStartBaCay(message.getPayload())));
                                } else if (GameContext.gameType.equals("trieuphu")
                                        || GameContext.gameType.equals("caro")) {
                                    dispatch(new Packet(17, GameProtocol
                                                    .parseStartTrieuPhu(message.getPayload())));
                                } else if (GameContext.gameType.equals("tienlenmb")
                                        || GameContext.gameType.equals("tienlenmn")) {
                                    dispatch(new Packet(17, GameProtocol
                                                    .parseStartTienLen(message.getPayload())));
                                } else if (GameContext.gameType.equals("luotvan")) {
                                    dispatch(new Packet(17, GameProtocol
                                                    .parseStartTrieuPhu(message.getPayload())));
                                }
                                break;

                            case 53:
                                dispatch(new Packet(7, GameProtocol
                                                .parseReadyState(message.getPayload())));
                                break;

                            case 54:
                                if (GameContext.gameType.equals("phom")) {
                                    dispatch(new Packet(8, GameProtocol
                                                    .parseMovePhom(message.getPayload())));
                                } else if (GameContext.gameType.equals("bacay")) {
                                    dispatch(new Packet(8, GameProtocol
                                                    .parseMoveBaCay(message.getPayload())));
                                } else if (GameContext.gameType.equals("trieuphu")) {
                                    dispatch(new Packet(8, GameProtocol
                                                    .parseMoveTrieuPhu(message.getPayload())));
                                } else if (GameContext.gameType.equals("tienlenmb")
                                        || GameContext.gameType.equals("tienlenmn")) {
                                    dispatch(new Packet(8, GameProtocol
                                                    .parseMoveTienLen(message.getPayload())));
                                } else if (GameContext.gameType.equals("luotvan")) {
                                    dispatch(new Packet(8, GameProtocol
                                                    .parseMoveLuotVan(message.getPayload())));
                                } else if (GameContext.gameType.equals("nhaycot")) {
                                    dispatch(new Packet(8, GameProtocol
                                                    .parseMoveNhayCot(message.getPayload())));
                                } else if (GameContext.gameType.equals("lieng")) {
                                    dispatch(new Packet(8, GameProtocol
                                                    .parseMoveLieng(message.getPayload())));
                                } else if (GameContext.gameType.equals("caro")) {
                                    Reply moveResult = (Reply) message.getPayload();
                                    Vector moveVector = moveResult.getStrings();
                                    Vector moveValues = moveResult.getInts();

                                    for (int moveIndex = 0; moveIndex < moveVector
                                            .size(); moveIndex++) {
                                        if (moveVector.elementAt(moveIndex)
                                                .equals(GameContext.userName)) {
                                            GameContext.userMoney = Integer
                                                    .parseInt(moveValues
                                                            .elementAt(0)
                                                            .toString());
                                        }
                                    }

                                    dispatch(new Packet(
                                            8,
                                            new Object[] {
                                                    moveVector.elementAt(0),
                                                    moveVector.elementAt(1),
                                                    moveVector, moveValues }));
                                }
                                break;

                            case 55:
                                dispatch(new Packet(10, GameProtocol
                                                .parsePlayerLeave(message.getPayload())));
                                break;

                            case 56:
                                dispatch(new Packet(11,
                                                new Object[] { GameProtocol
                                                        .parseOwner(message.getPayload()) }));
                                break;

                            case 57:
                                if (GameContext.gameType.equals("phom")) {
                                    dispatch(new Packet(9, GameProtocol
                                                    .parseTurnPhom(message.getPayload())));
                                } else if (GameContext.gameType.equals("tienlenmb")
                                        || GameContext.gameType.equals("tienlenmn")) {
                                    dispatch(new Packet(
                                            9,
                                            new Object[] { GameProtocol
                                                    .parseTurnTienLen(message.getPayload()) }));
                                }
                                break;

                            case 58:
                                dispatch(new Packet(13, GameProtocol
                                                .parseDealtCards(message.getPayload())));
                                break;

                            case 59:
                                dispatch(new Packet(12));
                                break;

                            case 61:
                                dispatch(new Packet(16, GameProtocol
                                                .parseTimeout(message.getPayload())));
                                break;

                            case 62:
                                if (GameContext.gameType.equals("phom")) {
                                    dispatch(new Packet(14, GameProtocol
                                                    .parseResultPhom(message.getPayload())));
                                } else if (GameContext.gameType.equals("bacay")) {
                                    dispatch(new Packet(14, GameProtocol
                                                    .parseResultBaCay(message.getPayload())));
                                } else if (GameContext.gameType.equals("lieng")) {
                                    dispatch(new Packet(14, GameProtocol
                                                    .parseResultBaCay(message.getPayload())));
                                } else if (GameContext.gameType.equals("trieuphu")) {
                                    dispatch(new Packet(14, GameProtocol
                                                    .parseResultTrieuPhu(message.getPayload())));
                                } else if (GameContext.gameType.equals("tienlenmb")
                                        || GameContext.gameType.equals("tienlenmn")) {
                                    dispatch(new Packet(14, GameProtocol
                                                    .parseResultTienLen(message.getPayload())));
                                } else if (GameContext.gameType.equals("nhaycot")) {
                                    dispatch(new Packet(14, GameProtocol
                                                    .parseResultNhayCot(message.getPayload())));
                                } else if (GameContext.gameType.equals("caro")) {
                                }
                                break;

                            case 64:
                                dispatch(new Packet(15));
                                break;

                            case 66:
                                handleCardPairs(message.getPayload());
                                break;

                            case 68:
                                handleCounter(message.getPayload());
                                break;

                            case 69:
                                handleRecordSave(message.getPayload());
                                break;

                            case 70:
                                handleJoinRoom(message.getPayload());
                                break;

                            case 72:
                                handleBoolResult(message.getPayload());
                                break;

                            case 73:
                                handleRequestBlock(message.getPayload());
                                break;

                            case 74:
                                handleRequestFriend(message.getPayload());
                                break;

                            case 75:
                                handleNumberPairs(message.getPayload());
                                break;

                            case 76: {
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

                                dispatch(new Packet(
                                        1708,
                                        new Object[] { ownerName, gameKind,
                                                result, level, x }));
                                break;
                            }

                            case 78:
                                Reply friendReply = (Reply) message.getPayload();
                                Vector strings = friendReply.getStrings();
                                Vector friendValues = friendReply.getInts();
                                String befriender = (String) strings
                                        .elementAt(0);
                                String befriended = (String) strings
                                        .elementAt(1);
                                Integer alignment = (Integer) friendValues
                                        .elementAt(0);

                                dispatch(new Packet(1709, new Object[] {
                                        befriender, befriended, alignment }));
                                break;

                            case 150:
                                dispatch(new Packet(25, message.getPayload()));
                                break;

                            case 151:
                                dispatch(new Packet(26, message.getPayload()));
                                break;

                            case 200:
                                handleRoomNames(message.getPayload());
                                break;

                            case 210:
                                handleRoomStatus(message.getPayload());
                                break;

                            case 211:
                                handleIntEcho(message.getPayload());
                                break;

                            case 212:
                                dispatch(new Packet(219, message.getPayload()));
                                break;

                            case 213:
                                dispatch(new Packet(213, message.getPayload()));
                                break;

                            case 214:
                                if (GameContext.gameType.equals("luotvan"))
                                    dispatch(new Packet(214, message.getPayload()));
                                else
                                    dispatch(new Packet(14, GameProtocol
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
                                dispatch(new Packet(250, message.getPayload()));
                                break;

                            case 251:
                                dispatch(new Packet(251, message.getPayload()));
                                break;

                            case 253:
                                GameContext.handler.reset();
                                break;

                            case 260:
                                dispatch(new Packet(260, message.getPayload()));
                                break;

                            case 262:
                                dispatch(new Packet(262, message.getPayload()));
                                break;

                            case 263:
                                handleTableData(message.getPayload());
                                break;

                            case 264:
                                dispatch(new Packet(264, message.getPayload()));
                                break;

                            case 266:
                                dispatch(new Packet(266, message.getPayload()));
                                break;

                            case 267:
                                dispatch(new Packet(267, message.getPayload()));
                                break;

                            case 268:
                                dispatch(new Packet(268, message.getPayload()));
                                break;

                            case 269:
                                dispatch(new Packet(269, message.getPayload()));
                                break;

                            case 270:
                                dispatch(new Packet(270, message.getPayload()));
                                break;

                            case 271:
                                dispatch(new Packet(271, message.getPayload()));
                                break;

                            case 272:
                                dispatch(new Packet(272, message.getPayload()));
                                break;

                            case 273:
                                dispatch(new Packet(273, new Object[0]));
                                break;

                            case 275:
                                handleItemNames(message.getPayload());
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
                                GameContext.userMoney = Integer
                                        .parseInt(ids.elementAt(0)
                                                .toString());
                                dispatch(new Packet(302,
                                                new Object[] { names.elementAt(0) }));
                                break;
                            }

                            case 303:
                                IntPacket intPacket = (IntPacket) message.getPayload();
                                dispatch(new Packet(303, new Object[] { (""
                                                + intPacket.getValue()) }));
                                break;

                            case 305:
                                handleDetailedIndexes(message.getPayload());
                                break;

                            case 306: {
                                Reply reply = (Reply) message.getPayload();
                                Vector ids = reply.getInts();
                                Vector names = reply.getStrings();
                                GameContext.userMoney = Integer
                                        .parseInt(ids.elementAt(0)
                                                .toString());
                                dispatch(new Packet(306,
                                                new Object[] { names.elementAt(0) }));
                                break;
                            }

                            case 310: {
                                Reply reply = (Reply) message.getPayload();
                                Vector ids = reply.getInts();
                                Vector names = reply.getStrings();
                                GameContext.userMoney = Integer
                                        .parseInt(ids.elementAt(0)
                                                .toString());
                                dispatch(new Packet(310,
                                                new Object[] { names.elementAt(0) }));
                                break;
                            }

                            case 311: {
                                Reply reply = (Reply) message.getPayload();
                                Vector numbers = reply.getInts();
                                Vector texts = reply.getStrings();
                                dispatch(new Packet(311, new Object[] {
                                        numbers.elementAt(0),
                                        texts.elementAt(0),
                                        texts.elementAt(1) }));
                                break;
                            }

                            case 312: {
                                Reply reply = (Reply) message.getPayload();
                                Vector texts = reply.getStrings();
                                dispatch(new Packet(312, new Object[] {
                                        texts.elementAt(0),
                                        texts.elementAt(1) }));
                                break;
                            }

                            case 313: {
                                Reply reply = (Reply) message.getPayload();
                                Vector numbers = reply.getInts();
                                dispatch(new Packet(313,
                                                new Object[] { numbers }));
                                break;
                            }

                            case 314: {
                                Reply reply = (Reply) message.getPayload();
                                Vector texts = reply.getStrings();
                                String name = texts.elementAt(0).toString();
                                String result = texts.elementAt(1).toString();
                                dispatch(new Packet(314, new Object[] {
                                        name,
                                        result }));
                                break;
                            }

                            case 315: {
                                Reply reply = (Reply) message.getPayload();
                                dispatch(new Packet(315,
                                                new Object[] { reply }));
                                break;
                            }

                            case 316:
                                Reply resultReply = (Reply) message.getPayload();
                                Vector playerNames = resultReply.getStrings();
                                Vector scores = resultReply.getInts();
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

                                if (playerNames.elementAt(0).equals(GameContext.userName)) {
                                    GameContext.userMoney = value1;
                                }

                                dispatch(new Packet(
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
                            e.printStackTrace();
                        }
                    }
                }

                Thread.sleep(50L);
            } catch (Exception e) {
                e.printStackTrace();
                stopped = true;
                e.getMessage();
                GameLoop.getInstance().showFullScreen();
            }
        }
    }

    // -----------------------------------------------------------------------
    // Private handler methods
    // -----------------------------------------------------------------------

    private void handleRoomList(Object data) {
        try {
            ListPacket listPacket = (ListPacket) data;
            Vector entries = listPacket.getEntries();
            RoomEntry entry = (RoomEntry) entries.elementAt(0);

            Vector messages = entry.getRecords();
            Vector items = new Vector();

            for (int i = 0; i < messages.size(); i++) {
                PlayerRecord msg = (PlayerRecord) messages.elementAt(i);

                Item item = new Item();
                item.setName(msg.getName());
                item.setKind(msg.getKind());

                int tempIntCount = msg.getCount();
                Vector tempTupleVector = msg.getValues().getInts();
                item.valuePair = new IntVectorPair(tempIntCount,
                        tempTupleVector);

                items.addElement(item);
            }

            dispatch(new Packet(318, new Object[] { items }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleGroupList(Object data) {
        try {
            ListPacket listPacket = (ListPacket) data;
            Vector entries = listPacket.getEntries();
            Vector results = new Vector();

            for (int i = 0; i < entries.size(); i++) {
                RoomEntry entry = (RoomEntry) entries.elementAt(i);

                String name = entry.getName();
                NamedList namedList = new NamedList(name);

                Vector messages = entry.getRecords();

                for (int j = 0; j < messages.size(); j++) {
                    PlayerRecord msg = (PlayerRecord) messages.elementAt(j);

                    Item item = new Item();
                    item.setName(msg.getName());
                    item.setX(msg.getX());
                    item.setY(msg.getY());
                    item.setLevel(msg.getLevel());

                    int tempIntCount = msg.getCount();
                    Vector tempTupleVector = msg.getValues().getInts();
                    item.valuePair = new IntVectorPair(tempIntCount,
                            tempTupleVector);

                    namedList.entries.addElement(item);
                }

                results.addElement(namedList);
            }

            dispatch(new Packet(317, new Object[] { results }));

        } catch (Exception ignored) {
        }
    }

    private void handleItemNames(Object data) {
        Reply reply = (Reply) data;
        Vector directions = reply.getInts();
        Vector results = new Vector();

        for (int i = 0; i < directions.size(); i++) {
            results.addElement(Registry.getInstance().findChannel(
                    Integer.parseInt(directions.elementAt(i)
                            .toString())));
        }

        dispatch(new Packet(275, new Object[] { results }));
    }

    private void handleDetailedIndexes(Object data) {
        Reply reply = (Reply) data;
        Vector idVector = reply.getInts();
        Vector names = reply.getStrings();
        HeaderItem[] items = new HeaderItem[names.size()];

        for (int i = 0; i < items.length; i++) {
            int id = Integer.parseInt(idVector.elementAt(i << 1)
                    .toString());
            String name = names.elementAt(i).toString();
            String pot = RandomUtil.formatValue(Integer.parseInt(idVector
                    .elementAt((i << 1) + 1).toString()));
            items[i] = new HeaderItem(id, name, pot);
        }

        dispatch(new Packet(305, new Object[] { items }));
    }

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

        dispatch(new Packet(301, new Object[] { items }));
    }

    private void handleIndexes(Object data) {
        Reply reply = (Reply) data;
        Vector idVector = reply.getInts();
        Vector names = reply.getStrings();
        HeaderItem[] items = new HeaderItem[names.size()];

        for (int i = 0; i < items.length; i++) {
            int id = Integer.parseInt(idVector.elementAt(i << 1)
                    .toString());
            String name = names.elementAt(i).toString();
            String pot = RandomUtil.formatValue(Integer.parseInt(idVector
                    .elementAt((i << 1) + 1).toString()));
            items[i] = new HeaderItem(id, name, pot);
        }

        dispatch(new Packet(300, new Object[] { items }));
    }

    private void handleRoomUpdate(Object data) {
        try {
            ListPacket listPacket = (ListPacket) data;
            int kind = listPacket.getKind();

            if (kind == 2) {
                Vector entries = listPacket.getEntries();
                RoomEntry entry = (RoomEntry) entries.elementAt(0);

                Vector messages = entry.getRecords();
                Vector items = new Vector();

                for (int i = 0; i < messages.size(); i++) {
                    PlayerRecord msg = (PlayerRecord) messages.elementAt(i);

                    Item item = new Item();
                    item.setName(msg.getName());
                    item.setKind(msg.getKind());

                    int tempIntCount = msg.getCount();
                    Vector tempTupleVector = msg.getValues().getInts();
                    item.valuePair = new IntVectorPair(tempIntCount,
                            tempTupleVector);

                    items.addElement(item);
                }

                dispatch(new Packet(23, new Object[] { items }));
            }

            if (kind == 1) {
                Vector entries = listPacket.getEntries();
                Vector roomList = new Vector();

                for (int i = 0; i < entries.size(); i++) {
                    RoomEntry entry = (RoomEntry) entries.elementAt(i);

                    String title = entry.getName();
                    NamedList namedList = new NamedList(title);

                    Vector messages = entry.getRecords();

                    for (int j = 0; j < messages.size(); j++) {
                        PlayerRecord msg = (PlayerRecord) messages.elementAt(j);

                        Item item = new Item();
                        item.setName(msg.getName());
                        item.setX(msg.getX());
                        item.setY(msg.getY());
                        item.setLevel(msg.getLevel());

                        int tempIntCount = msg.getCount();
                        Vector tempTupleVector = msg.getValues().getInts();
                        item.valuePair = new IntVectorPair(
                                tempIntCount, tempTupleVector);

                        namedList.entries.addElement(item);
                    }

                    roomList.addElement(namedList);
                }

                dispatch(new Packet(22, new Object[] { roomList }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendIdentifier(Object data) {
        try {
            IntPacket intPacket = (IntPacket) data;
            int userId = intPacket.getValue();
            dispatch(new Packet(402,
                        new Object[] { new Integer(userId) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCounter(Object data) {
        try {
            IntPacket intPacket = (IntPacket) data;
            int counter = intPacket.getValue();
            dispatch(new Packet(24,
                        new Object[] { new Integer(counter) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAccountNotice(Object data) {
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

            dispatch(new Packet(31111, new Object[] { entry }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

            dispatch(new Packet(32, new Object[] { entry }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNamePair(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getStrings();

            String firstName = (String) names.elementAt(0);
            String secondName = (String) names.elementAt(1);

            dispatch(new Packet(30, new Object[] { firstName,
                                secondName }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleProfile(Object data) {
        try {
            ErrorMessage errorMessage = (ErrorMessage) data;
            String profileText = errorMessage.getText();
            dispatch(new Packet(34,
                        new Object[] { profileText }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCardList(Object data) {
        try {
            CardPacket cardPacket = (CardPacket) data;
            Vector messages = cardPacket.getRecords();
            ListHolder listHolder = new ListHolder();

            for (int i = 0; i < messages.size(); i++) {
                PlayerRecord msg = (PlayerRecord) messages.elementAt(i);

                Item item = new Item();
                item.setName(msg.getName());

                int tempIntCount = msg.getCount();
                Vector tempTupleVector = msg.getValues().getInts();
                item.valuePair = new IntVectorPair(tempIntCount,
                        tempTupleVector);

                int listIndex = msg.getListIndex();
                boolean isHidden = msg.getHiddenFlag() == 1;
                item.setHidden(isHidden);

                switch (listIndex) {
                case 0:
                    listHolder.listB.addElement(item);
                    break;

                case 1:
                    listHolder.listA.addElement(item);
                    break;

                case 2:
                    Bet bet = null;
                    int betAmount = msg.getBetAmount();
                    boolean hasBet = betAmount != -1;

                    if (hasBet) {
                        String betterName = msg.getBetterName();
                        String betName = RandomUtil
                                .toDisplayName(betterName);

                        bet = new Bet(betterName, betName,
                                msg.getBetType(), msg.getBetMin(), msg.getBetMax(),
                                msg.getBetAmount(), 0, 0);
                    }

                    item.bet = bet;
                    listHolder.listC.addElement(item);
                    break;
                }
            }

            listHolder.sortAll();
            dispatch(new Packet(31, new Object[] { listHolder }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleTableData(Object data) {
        try {
            Object[] tableData = GameProtocol.parseTableData(data);
            dispatch(new Packet(263, tableData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMoneyInfo(Object data) {
        try {
            Reply reply = (Reply) data;

            Vector names = reply.getStrings();
            Vector ints = reply.getInts();

            Object[] moneyInfoArgs = { names.elementAt(0), ints.elementAt(0) };
            dispatch(new Packet(215, moneyInfoArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

            dispatch(new Packet(216, betArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

            dispatch(new Packet(217, seatArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

            dispatch(new Packet(218, tableArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNumberPairs(Object data) {
        try {
            Reply reply = (Reply) data;
            Object[] numberPairArgs = { reply.getInts(), reply.getStrings() };
            dispatch(new Packet(75, numberPairArgs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleBoolResult(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector ints = reply.getInts();
            Vector names = reply.getStrings();

            String name = (String) names.elementAt(0);
            String extra = (String) names.elementAt(1);

            int flag = ((Integer) ints.elementAt(0)).intValue();
            boolean isTrue = flag == 1;

            dispatch(new Packet(
                        1707, new Object[] { name, extra,
                                new Boolean(isTrue) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            dispatch(new Packet(1704, new Object[] { field }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleIntEcho(Object data) {
        try {
            IntPacket intPacket = (IntPacket) data;
            int value = intPacket.getValue();
            dispatch(new Packet(1705,
                        new Object[] { new Integer(value) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRecordSave(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector ints = reply.getInts();
            Vector names = reply.getStrings();

            String name1 = (String) names.elementAt(0);
            String name2 = (String) names.elementAt(1);

            int value = ((Integer) ints.elementAt(0)).intValue();

            dispatch(new Packet(803, new Object[] { name1,
                                name2, new Integer(value) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRoomNames(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getInts();
            String extra = (String) reply.getStrings().elementAt(0);
            dispatch(new Packet(1702, new Object[] { extra,
                                names }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCardPairs(Object data) {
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

            dispatch(new Packet(801, new Object[] { items }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRequestFriend(Object data) {
        try {
            ErrorMessage errorMessage = (ErrorMessage) data;
            String message = errorMessage.getText();
            dispatch(new Packet(141, new Object[] { message }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRequestBlock(Object data) {
        try {
            ErrorMessage errorMessage = (ErrorMessage) data;
            String message = errorMessage.getText();
            dispatch(new Packet(142, new Object[] { message }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleJoinRoom(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getStrings();
            Vector ints = reply.getInts();

            int roomId = ((Integer) ints.elementAt(0)).intValue();

            if (GameContext.gameType.equals("bacay")) {
                String extraInfo = (String) names.elementAt(0);
                dispatch(new Packet(161, new Object[] { extraInfo,
                                    new Integer(roomId) }));
            } else {
                dispatch(new Packet(161, new Object[] { new Integer(
                                roomId) }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleGameState(Object data) {
        try {
            if (GameContext.gameType.equals("phom")) {
                dispatch(new Packet(5, GameProtocol.parseTableStatePhom(data)));
            } else if (GameContext.gameType.equals("bacay")) {
                dispatch(new Packet(5, GameProtocol.parseTableStateBaCay(data)));
            } else if (GameContext.gameType.equals("lieng")) {
                dispatch(new Packet(5, GameProtocol.parseTableStateLieng(data)));
            } else if (GameContext.gameType.equals("trieuphu")
                    || GameContext.gameType.equals("caro")) {
                dispatch(new Packet(5, GameProtocol.parseTableStateTrieuPhu(data)));
            } else if (GameContext.gameType.equals("tienlenmb")
                    || GameContext.gameType.equals("tienlenmn")) {
                dispatch(new Packet(5, GameProtocol.parseTableStateTienLen(data)));
            } else if (GameContext.gameType.equals("luotvan")
                    || GameContext.gameType.equals("nhaycot")) {
                dispatch(new Packet(5, GameProtocol.parseTableStateLuotVan(data)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleChatMessage(Object data) {
        try {
            Reply reply = (Reply) data;
            Vector names = reply.getStrings();
            String playerName = (String) names.elementAt(0);
            String message = (String) names.elementAt(1);
            NamePair namePair = new NamePair(playerName, message);
            GameContext.addChat(namePair);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // Utility
    // -----------------------------------------------------------------------

    private void dispatch(Packet packet) {
        MessageSender sender = new MessageSender(this);
        sender.packet = packet;
        sender.start();
    }
}
