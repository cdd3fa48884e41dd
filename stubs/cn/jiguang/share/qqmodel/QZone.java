// Stand-in for JShare (cn.jiguang.share.qqmodel.QZone): the name of this share platform.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
