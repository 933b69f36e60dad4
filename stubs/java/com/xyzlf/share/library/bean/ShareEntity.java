/* Stand-in for the share library's ShareEntity (not served): what is shared. */
package com.xyzlf.share.library.bean;

public class ShareEntity {
    public final String title, content;
    public String imgUrl;
    public boolean bigImg;

    public ShareEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** true: only the image is shared, without the text. */
    public void setShareBigImg(boolean bigImg) {
        this.bigImg = bigImg;
    }
}
