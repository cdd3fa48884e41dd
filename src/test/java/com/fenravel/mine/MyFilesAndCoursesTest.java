package com.fenravel.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.fenravel.home.view.CourseVideoShowActivity;
import com.fenravel.mine.view.FilePreviewActivity;
import com.fenravel.mine.view.MyCourseActivity;
import com.fenravel.mine.view.MyCourseDetailActivity;
import com.fenravel.mine.view.MyFilesActivity;
import com.valdenex.common.bean.ContractInfoBean;
import com.valdenex.common.bean.CourseContentBean;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My files and their preview; my courses, their chapters and the player. */
public class MyFilesAndCoursesTest extends MineListsTestBase {

    /**
     * The preview keeps downloads in the hzlaw folder of external storage: the device's storage is
     * mounted, and starts without saved files (the folder outlives a test here).
     */
    @Before
    public void mountedStorageWithoutSavedFiles() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.delete(SDCardUtils.getSDCardPathByEnvironment() + "/hzlaw");
    }

    @Test
    public void aFileFromTheListDownloadsFromTheStandInAndOpensInThePreview() throws Exception {
        login("13800000001");
        MyFilesActivity files = open("/mine/my_files");
        RecyclerView list = files.findViewById(R.id.recyclerview);
        settle(() -> items(list).size() == 1);
        assertEquals("标准劳动合同", text(row(list, 0), R.id.file_name));
        assertEquals("立即查看", text(row(list, 0), R.id.btn));

        int downloads = requests("/common/download/contract_1.txt").size();
        click(row(list, 0).findViewById(R.id.btn));
        Intent intent = started();
        assertEquals(FilePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("标准劳动合同", intent.getStringExtra("title"));
        ActivityController<FilePreviewActivity> preview = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup();
        settle(() -> readerAdded(preview.get()));
        // the reader was asked for the file; without the X5 core here it takes no file type
        assertTrue(ShadowLog.getLogsForTag("TbsReaderView").stream().anyMatch(l -> l.msg.equals("not supported by:txt")));

        // the code's absolute download URL reached the stand-in through the base-URL setting
        assertEquals(downloads + 1, requests("/common/download/contract_1.txt").size());
        File saved = new File(SDCardUtils.getSDCardPathByEnvironment() + "/hzlaw", "contract_1.txt.txt");
        assertEquals("标准劳动合同（示例）\n甲方：\n乙方：\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // share: the system share sheet gets the saved file
        click(preview.get().findViewById(R.id.common_toolbar_right_image1));
        click(latestDialog().findViewById(R.id.more));
        Intent share = shadowOf(preview.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.getPath().endsWith("/hzlaw/contract_1.txt.txt"));
    }

    @Test
    public void aSavedFileOpensWithoutASecondDownloadAndOnlyTheDetailPageAddsToMyFiles() {
        login("13800000001");
        ContractInfoBean bean = new ContractInfoBean();
        bean.setFileUrl("contract_1.txt");
        bean.setFileType("txt");
        Intent contract = preview().putExtra("data", bean).putExtra("title", "标准劳动合同");
        // a template opened by its address, as the purchase pages open the agreement template
        Intent template = preview().putExtra("fileUrl", "https://docs.example/app/common/download/contract_2.txt")
                .putExtra("title", "委托协议模板");
        long downloads = downloads();

        for (Intent intent : new Intent[]{contract, template}) {
            FilePreviewActivity first = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
            settle(() -> readerAdded(first));
            // a second open finds the saved copy: the reader is added at once, with no second download
            assertTrue(readerAdded(Robolectric.buildActivity(FilePreviewActivity.class, intent).create().get()));
        }
        assertEquals(downloads + 2, downloads());
        assertEquals(0, requests("/contract/add/1").size());

        // opened from a contract's detail page (fromDetail and the contract id), the file is added
        Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent(contract).putExtra("fromDetail", true).putExtra("id", 1)).create();
        settle(() -> requests("/contract/add/1").size() == 1);
        settle(() -> "文件添加成功".equals(toast()));
    }

    @Test
    public void aCoursesChaptersListAndOpenThePlayer() {
        login("13800000001");
        MyCourseActivity courses = open("/mine/my_course");
        RecyclerView list = courses.findViewById(R.id.recyclerview);
        settle(() -> items(list).size() == 1);
        assertEquals("婚姻家庭法律常识", text(row(list, 0), R.id.title));

        row(list, 0).performClick();
        Intent intent = started();
        assertEquals(MyCourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        MyCourseDetailActivity detail = start(intent);
        RecyclerView chapters = detail.findViewById(R.id.recyclerview);
        settle(() -> items(chapters).size() == 1);
        assertEquals("婚姻家庭法律常识", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("状态：上架", text(detail.getWindow().getDecorView(), R.id.status));
        assertEquals("第一讲 夫妻共同财产", text(row(chapters, 0), R.id.title));
        assertEquals("时长：10:00", text(row(chapters, 0), R.id.time));

        row(chapters, 0).performClick();
        Intent player = started();
        assertEquals(CourseVideoShowActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<CourseContentBean> played = player.getParcelableArrayListExtra("data");
        assertEquals(1, played.size());
        assertEquals("course_2_1.mp4", played.get(0).getFile());
        assertTrue(player.getStringExtra("shareImg").endsWith("/common/download/course_2.png"));
        start(player);
    }

    private static long downloads() {
        return server.requests().stream().filter(r -> r.startsWith("GET ") && r.contains("/common/download/")).count();
    }

    private static Intent preview() {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), FilePreviewActivity.class.getName());
    }

    /** The preview shows a downloaded or saved file in the TBS reader it adds to its root layout. */
    private static boolean readerAdded(FilePreviewActivity preview) {
        ViewGroup root = preview.findViewById(R.id.root_layout);
        return root.getChildCount() == 1 && root.getChildAt(0) instanceof TbsReaderView;
    }
}
