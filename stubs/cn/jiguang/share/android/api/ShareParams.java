// Stand-in for JShare (cn.jiguang.share.android.api.ShareParams): what to share. Share types the app
// uses: 2 an image, 3 a web page (title, text, link), 7 a file.
package cn.jiguang.share.android.api;

public class ShareParams {

    int shareType;
    String title;
    String text;
    String url;
    String imagePath;
    String imageUrl;
    String filePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
