/*
 * Plain data holder for one row of the home lists, filled through its setters and read back by the
 * list adapters.
 */
package com.obnoro.latest.telegram_group_link_latest;

public class PgHome {

    /**
     * Id and GroupId are 0 until set.
     */
    int Id,GroupId;
    /**
     * The Is* flags are strings, not booleans. The adapters call equals on IsCat and IsShow to
     * compare them with "1", and on IsImg to compare it with the empty string, so those three must
     * be non-null before the item is shown.
     */
    String Name, IsCat, IsNew, IsShow,IsImg;

    public PgHome()
    {
        super();
    }

    public PgHome(String name)
    {
        super();
        Name = name;
    }

    public PgHome(int _id, String name)
    {
        super();
        Id = _id;
        Name = name;
    }

    public void SetId(int _id)
    {
        Id = _id;
    }

    public int GetId()
    {
        return Id;
    }

    public void SetName(String name)
    {
        Name = name;
    }

    public String GetName()
    {
        return Name;
    }

    public void SetIsNew(String _isnew)
    {
        IsNew = _isnew;
    }

    public String GetIsNew()
    {
        return IsNew;
    }

    public void SetIsCat(String _isCat)
    {
        IsCat = _isCat;
    }

    public String GettIsCat()
    {
        return IsCat;
    }

    public void SetIsShow(String _isShow)
    {
        IsShow = _isShow;
    }

    public String GetIsShow()
    {
        return IsShow;
    }

    public void SetIsImg(String _isImg)
    {
        IsImg = _isImg;
    }

    public String GetIsImg()
    {
        return IsImg;
    }

    public void SetGroupId(int _GroupId)
    {
        GroupId = _GroupId;
    }

    public int GetGroupId()
    {
        return GroupId;
    }
}
