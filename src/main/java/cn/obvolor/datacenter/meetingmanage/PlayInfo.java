/*
 * Two raw values from the play refresher: an opt code and a source string.
 */
package cn.obvolor.datacenter.meetingmanage;

/** What the play refresher answers. */
public class PlayInfo
{
    public int opt;

    public String src;
}
