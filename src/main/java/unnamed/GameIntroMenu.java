/*
 * Builds a tabbed help menu with one tab per topic. Each tab is paired with a labelled text block
 * holding either the general guide or the rules of one game. The constructor appends the tabs in a
 * fixed order with addItem and attaches each text with addValue under the same title. The
 * overridden addItem makes each tab a ScreenTab sized from the inherited margins and content area.
 */
package unnamed;

import net.norvovo.GuideScreen;

/**
 * Final, so the tab set built here cannot be changed by subclassing.
 */
public final class GameIntroMenu extends ListMenu {
    /**
     * Tab order follows the order of these addItem calls, because each new tab is appended to the
     * end of items.
     */
    public GameIntroMenu() {
        addItem("Giới thiệu chung");
        // The general guide takes its text from GuideScreen.introText rather than from a literal
        // written here.
        addValue("Giới thiệu chung", new LabeledTextItem(
                new StringPair("Hướng dẫn", GuideScreen.introText),
                0, contentWidth - 30, true));

        // The Olympia rules open with a plain sentence instead of the leading dash most other
        // blocks use.
        addItem("Olympia");
        // Each addValue passes the exact title of the tab just added. Every game block uses the
        // label Cách chơi, and every text block is contentWidth - 30 wide.
        addValue("Olympia", new LabeledTextItem(
                new StringPair("Cách chơi", "Là một game thử tài kiến thức của người chơi\n" +
                        "- Chủ bàn là người sẽ chọn bộ số lượng câu hỏi (5,10,15) và số Koin đặt\n" +
                        "- Mỗi câu hỏi sẽ có 4 phương án trả lời. Người trả lời nhanh và chính xác nhất sẽ dành được 1 điểm cho mỗi lần trả lời đúng\n" +
                        "- Người trả lời sai sẽ bị mất quyền trả lời và phương án sai sẽ được hiện lên (bôi màu đỏ) để các người chơi khác loại trừ\n" +
                        "- Hết 30s mà không có người trả lời đúng thì câu hỏi sẽ được bỏ qua.\n" +
                        "- Cuối ván chơi, người nhiều điểm nhất sẽ dành chiến thắng. Trong trường hợp nhiều người có số điểm bằng nhau thì số Koin thưởng sẽ được chia đều"),
                0, contentWidth - 30, true));

        // The two Tiến lên tabs share the same rule lines. This southern variant adds a final line
        // on instant wins.
        addItem("Tiến lên miền Nam");
        addValue("Tiến lên miền Nam", new LabeledTextItem(
                new StringPair("Cách chơi", "- Bài được chia đều cho các người chơi, mỗi người 13 lá\n" +
                        "- Sau khi một người đánh một quân bài ra ai không đi(đỡ) sẽ mất vòng\n" +
                        "- Nếu người chơi đánh mà không còn ai bắt nữa thì một vòng kết thúc, người này có quyền đánh quân tiếp theo tùy ý\n" +
                        "- Nếu một bài có 4 lá bài cùng số (tứ quý) có thể chặt bất kỳ quân 2 nào\n" +
                        "- Quân 2 có quyền đè lên bất kỳ quân bài nào khác\n" +
                        "- Không được đánh quân 2 cuối cùng\n" +
                        "- Bộ 3 lá bài cùng số nhưng khác chất chỉ có thể bị đè bởi bộ 3 lá hơn số và cùng chất như thế\n" +
                        "- Người thua cuối cùng mà còn quân 2 sẽ bị thối 2\n" +
                        "- Người chơi có thể thắng luôn(Tới trắng): nếu bài có sảnh rồng (sảnh bài liền từ 3 đến 2) hoặc 6 đôi thông."),
                0, contentWidth - 30, true));

        // Same text as the southern variant without its last line.
        addItem("Tiến lên miền Bắc");
        addValue("Tiến lên miền Bắc", new LabeledTextItem(
                new StringPair("Cách chơi", "- Bài được chia đều cho các người chơi, mỗi người 13 lá\n" +
                        "- Sau khi một người đánh một quân bài ra ai không đi(đỡ) sẽ mất vòng\n" +
                        "- Nếu người chơi đánh mà không còn ai bắt nữa thì một vòng kết thúc, người này có quyền đánh quân tiếp theo tùy ý\n" +
                        "- Nếu một bài có 4 lá bài cùng số (tứ quý) có thể chặt bất kỳ quân 2 nào\n" +
                        "- Quân 2 có quyền đè lên bất kỳ quân bài nào khác\n" +
                        "- Không được đánh quân 2 cuối cùng\n" +
                        "- Bộ 3 lá bài cùng số nhưng khác chất chỉ có thể bị đè bởi bộ 3 lá hơn số và cùng chất như thế\n" +
                        "- Người thua cuối cùng mà còn quân 2 sẽ bị thối 2"),
                0, contentWidth - 30, true));

        // The Ba cây rules score each hand by the units digit of its three-card total and break
        // ties by suit order.
        addItem("Ba cây");
        addValue("Ba cây", new LabeledTextItem(
                new StringPair("Cách chơi", "- Chỉ sử dụng các lá bài A>2>3>4>5>6>7>8>9 ( A là 1 điểm )\n" +
                        "- Mỗi người được chia 3 quân bài sau đó cộng điểm với nhau. Nếu tổng điểm lớn hơn 10, sẽ chỉ lấy tính hàng đơn vị. ( 20 điểm được coi là 10 )\n" +
                        "- Mọi người chơi đều đánh với nhà cái(chủ bàn), ai lớn điểm hơn là thắng\n" +
                        "- Trong trường hợp 2 người cùng số điểm sẽ so chất để phân định thắng thua : rô > cơ > tép > bích"),
                0, contentWidth - 30, true));

        // The Phỏm text ends with a trailing newline, unlike the other blocks.
        addItem("Phỏm");
        addValue("Phỏm", new LabeledTextItem(
                new StringPair("Cách chơi", "- Vòng chơi diễn ra theo ngược chiều kim đồng hồ.\n" +
                        "- Mỗi người lần lượt được chia 9 lá bài. Riêng người đánh đầu tiên sẽ được 10 lá. Số bài còn lại đặt ở giữa.\n" +
                        "- Khi đến lượt mình, người chơi có thể:\n" +
                        "  + Ăn lá bài người trước mình đánh ra để tạo thành phỏm. Sau đó phải đánh ra 1 lá bài\n" +
                        "  + Bốc thêm 1 lá bài ở giữa. Sau đó phải đánh ra 1 lá bài\n" +
                        "- Tại vòng 4, người chơi có thể gửi bài vào phỏm của những người hạ bài trước mình. Người chơi phải có phỏm thì mới được gửi.\n" +
                        "- PHÂN ĐỊNH THẮNG THUA:\n" +
                        "  + Người ít điểm nhất là người thắng\n" +
                        "  + Các lá bài J, Q, K được tính là 11, 12, 13 điểm\n" +
                        "  + Nếu 2 người bằng điểm nhau thì ai hạ sau sẽ thua\n" +
                        "  + Nếu người chơi không có phỏm nào thì gọi là “móm” và xử thua luôn\n" +
                        "  + Nếu tất cả người chơi đều móm thì người móm đầu thắng\n" +
                        "  + Nếu 1 người chơi đánh ra 3 lá mà bị người khác ăn  cả 3 lá thì người đánh bài bị là ù đền\n" +
                        "  + Nếu 1 người chơi đã hạ mà có người khác ăn bài. Người chơi đó tái phỏm mà ù thì người ăn bài sẽ bị ù đền\n"),
                0, contentWidth - 30, true));

        // The Nhảy cọc and Lướt ván texts repeat the game name as their first line.
        addItem("Nhảy cọc");
        addValue("Nhảy cọc", new LabeledTextItem(
                new StringPair("Cách chơi", "Nhảy cọc:\n" +
                        " - Trò chơi nhảy cọc được chia làm 2 đội, mỗi đội sẽ tìm cách dồn đội đối phương vào vị trí không thể di chuyển.\n" +
                        "- Mỗi người chơi sẽ có 1 lượt chơi\n" +
                        "- Dùng các phím điều hướng để di chuyển đến các cọc tương ứng, phím giữa để bỏ lượt\n" +
                        "- Mỗi cọc chỉ được đứng 2 lần\n" +
                        " - Trên bản đồ sẽ có các hiệu ứng giúp người chơi thắng nhanh hơn\n" +
                        "- Đôi giày bay: giúp người chơi di chuyển đến 1 vị trí mới.\n" +
                        "- Dấu hỏi : Sẽ xóa 1 cọc trên bản đồ\n" +
                        "- Nhân 2: Sẽ được đi 2 lần \n" +
                        "Khi một người trong đội không thể di chuyển được sang ô mới nữa thì người đó sẽ biến thành zombie."),
                0, contentWidth - 30, true));

        addItem("Lướt ván");
        addValue("Lướt ván", new LabeledTextItem(
                new StringPair("Cách chơi", "Lướt ván:\n" +
                        "- Trò chơi lướt ván bao gồm 2 người, mỗi người sẽ thực hiện thao tác lướt ván bằng các phím lên xuống trái phải.\n" +
                        "- Khi chủ phòng bắt đầu trò chơi, màn hình sẽ hiện lên 1 thanh ngang và có viên bi chạy trên thanh ngang đó. Dưới thanh ngang sẽ hiển thị các mũi tên và người chơi sẽ phải bấm các phím mũi tên lên xuống trái phải tương ứng. Khi hoàn thành xong các mũi tên người chơi ấn nút giữa để kết thúc 1 lượt"),
                0, contentWidth - 30, true));
    }

    /**
     * Overrides the inherited addItem so that tabs are ScreenTab objects. A title already present
     * is skipped, so adding the same title twice keeps a single tab.
     */
    @Override
    public final void addItem(String title) {
        // The tab is built before the duplicate check, so a skipped title still constructs one.
        // With marginY 10, the second argument is 40.
        ScreenTab item = new ScreenTab(title, marginY + 30, contentHeight - 42, contentWidth, contentHeight);
        if (findItem(title) == null) {
            // Appending keeps the tabs in the order the constructor adds them.
            items.addElement(item);
        }
    }
}
