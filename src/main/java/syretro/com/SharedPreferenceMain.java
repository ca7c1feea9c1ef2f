/*
 * Keeps a set of app values as strings in one private Android SharedPreferences file, each under a
 * fixed key. Every setter opens a fresh Editor, puts one string and commits it before returning,
 * so a getter called right after sees the new value. Every getter reads its key with "" as the
 * default, so a key never written and a key written as "" look the same to callers. clear wipes
 * every key in the file at once. Beyond building the object with a Context, no call order is
 * required, and numbers or flags must be converted by the caller.
 */
package syretro.com;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceMain
{

    /**
     * Backing store, assigned once in the constructor and read by every getter; getters never
     * touch the editor field.
     */
    private SharedPreferences sharedPreference;
    /**
     * Replaced by each setter and by clear, so it only ever holds the last Editor used; no method
     * depends on an Editor left from an earlier call.
     */
    private SharedPreferences.Editor editor;
    private Context context;


    /**
     * The Context must not be null, because the constructor calls getSharedPreferences on it at
     * once and a null reference would throw a NullPointerException here.
     */
    public SharedPreferenceMain(Context context)
    {
        this.context = context;
        // Every instance built on the file name "PREF_READ" reads and writes the same store, so a
        // value set through one instance is seen by all others in the app.
        this.sharedPreference = context.getSharedPreferences("PREF_READ", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, not only the ones this class writes, and affects all
     * instances sharing the file. After it returns, each getter below yields "" until its setter
     * runs again.
     */
    public void clear()
    {
        editor = sharedPreference.edit();
        editor.clear();
        // commit writes to storage synchronously on the calling thread, unlike apply, so the
        // cleared state is in place when this method returns.
        editor.commit();
    }





    /**
     * Writes the "IsRegistered" key. It is separate from the "DeviceId" key used by setDeviceId,
     * and the two are never kept in step here.
     */
    public void setIsRegistered(String isRegistered)
    {
        editor = sharedPreference.edit();
        editor.putString("IsRegistered", isRegistered);
        editor.commit();
    }

    /**
     * Returns "" before setIsRegistered has ever run or after clear, so a caller testing this
     * value must handle the empty case as well as whatever strings it stores.
     */
    public String getIsRegistered()
    {
        String isRegistered = sharedPreference.getString("IsRegistered", "");
        return isRegistered;
    }


    /**
     * Passing null to putString removes the key in the Android API, so after setUserId(null)
     * getUserId returns "" again rather than null.
     */
    public void setUserId(String UserId)
    {
        editor = sharedPreference.edit();
        editor.putString("UserId", UserId);
        editor.commit();
    }

    /**
     * The stored string comes back unchanged; for example setUserId("17") followed by getUserId()
     * gives "17", not a number.
     */
    public String getUserId()
    {
        String UserId = sharedPreference.getString("UserId", "");
        return UserId;
    }



    /**
     * Overwrites any earlier status value; only the last string written under "UserStatusId" is
     * kept.
     */
    public void setUserStatusId(String UserStatusId)
    {
        editor = sharedPreference.edit();
        editor.putString("UserStatusId", UserStatusId);
        editor.commit();
    }

    public String getUserStatusId()
    {
        String UserStatusId = sharedPreference.getString("UserStatusId", "");
        return UserStatusId;
    }



    /**
     * Keys are case sensitive, so "DeviceId" here and any differently cased key elsewhere would be
     * separate entries.
     */
    public void setDeviceId(String DeviceId)
    {
        editor = sharedPreference.edit();
        editor.putString("DeviceId", DeviceId);
        editor.commit();
    }

    public String getDeviceId()
    {
        String DeviceId = sharedPreference.getString("DeviceId", "");
        return DeviceId;
    }


    /**
     * Holds a whole response string under one key; each call replaces the earlier text in full
     * rather than appending to it.
     */
    public void setOtsTrendResponse(String OtsTrendResponse)
    {
        editor = sharedPreference.edit();
        editor.putString("OtsTrendResponse", OtsTrendResponse);
        editor.commit();
    }

    public String getOtsTrendResponse()
    {
        String OtsTrendResponse = sharedPreference.getString("OtsTrendResponse", "");
        return OtsTrendResponse;
    }


    /**
     * The percent is kept as text, so setOtsPercent("42.5") stores "42.5" and a caller parsing it
     * must handle "" when nothing has been saved.
     */
    public void setOtsPercent(String OtsPercent)
    {
        editor = sharedPreference.edit();
        editor.putString("OtsPercent", OtsPercent);
        editor.commit();
    }

    public String getOtsPercent()
    {
        String OtsPercent = sharedPreference.getString("OtsPercent", "");
        return OtsPercent;
    }


    public void setKeyHighlightApi(String KeyHighlightApi)
    {
        editor = sharedPreference.edit();
        editor.putString("KeyHighlightApi", KeyHighlightApi);
        editor.commit();
    }

    public String getKeyHighlightApi()
    {
        String KeyHighlightApi = sharedPreference.getString("KeyHighlightApi", "");
        return KeyHighlightApi;
    }


    /**
     * Key is all lower case; reads must use this same getter or the exact key "otssummarytableapi"
     * to find the value.
     */
    public void setotssummarytableapi(String otssummarytableapi)
    {
        editor = sharedPreference.edit();
        editor.putString("otssummarytableapi", otssummarytableapi);
        editor.commit();
    }

    public String getotssummarytableapi()
    {
        String otssummarytableapi = sharedPreference.getString("otssummarytableapi", "");
        return otssummarytableapi;
    }



    public void setbargraphresponse(String bargraphresponse)
    {
        editor = sharedPreference.edit();
        editor.putString("bargraphresponse", bargraphresponse);
        editor.commit();
    }

    public String getbargraphresponse()
    {
        String bargraphresponse = sharedPreference.getString("bargraphresponse", "");
        return bargraphresponse;
    }



    /**
     * Stored as a string even when it holds a list position; a caller doing Integer.parseInt on
     * the "" default would get a NumberFormatException.
     */
    public void setspinnerfirstposition(String spinnerfirstposition)
    {
        editor = sharedPreference.edit();
        editor.putString("spinnerfirstposition", spinnerfirstposition);
        editor.commit();
    }

    public String getspinnerfirstposition()
    {
        String spinnerfirstposition = sharedPreference.getString("spinnerfirstposition", "");
        return spinnerfirstposition;
    }


    /**
     * This key and "savechannelname" are written by separate setters, so nothing here keeps an id
     * and its name in step.
     */
    public void setsavechannelid(String savechannelid)
    {
        editor = sharedPreference.edit();
        editor.putString("savechannelid", savechannelid);
        editor.commit();
    }

    public String getsavechannelid()
    {
        String savechannelid = sharedPreference.getString("savechannelid", "");
        return savechannelid;
    }



    /**
     * Like the channel pair, "savemarketid" and "savemarketname" are independent entries updated
     * only by their own setters.
     */
    public void setsavemarketid(String savemarketid)
    {
        editor = sharedPreference.edit();
        editor.putString("savemarketid", savemarketid);
        editor.commit();
    }

    public String getsavemarketid()
    {
        String savemarketid = sharedPreference.getString("savemarketid", "");
        return savemarketid;
    }


    /**
     * Each save setter commits on its own, so saving id then name takes two separate writes to
     * storage.
     */
    public void setsaveweekid(String saveweekid)
    {
        editor = sharedPreference.edit();
        editor.putString("saveweekid", saveweekid);
        editor.commit();
    }

    public String getsaveweekid()
    {
        String saveweekid = sharedPreference.getString("saveweekid", "");
        return saveweekid;
    }



    public void setsavechannelname(String savechannelname)
    {
        editor = sharedPreference.edit();
        editor.putString("savechannelname", savechannelname);
        editor.commit();
    }

    public String getsavechannelname()
    {
        String savechannelname = sharedPreference.getString("savechannelname", "");
        return savechannelname;
    }


    public void setsavemarketname(String savemarketname)
    {
        editor = sharedPreference.edit();
        editor.putString("savemarketname", savemarketname);
        editor.commit();
    }

    public String getsavemarketname()
    {
        String savemarketname = sharedPreference.getString("savemarketname", "");
        return savemarketname;
    }


    public void setsaveweekname(String saveweekname)
    {
        editor = sharedPreference.edit();
        editor.putString("saveweekname", saveweekname);
        editor.commit();
    }

    public String getsaveweekname()
    {
        String saveweekname = sharedPreference.getString("saveweekname", "");
        return saveweekname;
    }


    /**
     * A count saved as text; for example setcountdashboard("3") then getcountdashboard() returns
     * "3", and the caller converts it if it needs arithmetic.
     */
    public void setcountdashboard(String countdashboard)
    {
        editor = sharedPreference.edit();
        editor.putString("countdashboard", countdashboard);
        editor.commit();
    }

    public String getcountdashboard()
    {
        String countdashboard = sharedPreference.getString("countdashboard", "");
        return countdashboard;
    }


    public void setfinalval(String finalval)
    {
        editor = sharedPreference.edit();
        editor.putString("finalval", finalval);
        editor.commit();
    }

    public String getfinalval()
    {
        String finalval = sharedPreference.getString("finalval", "");
        return finalval;
    }



    /**
     * Stored as a plain string in the same file as every other key, and removed along with them by
     * clear.
     */
    public void setpassword(String password)
    {
        editor = sharedPreference.edit();
        editor.putString("password", password);
        editor.commit();
    }

    public String getpassword()
    {
        String password = sharedPreference.getString("password", "");
        return password;
    }




    public void setusername(String username)
    {
        editor = sharedPreference.edit();
        editor.putString("username", username);
        editor.commit();
    }

    public String getusername()
    {
        String username = sharedPreference.getString("username", "");
        return username;
    }



    /**
     * Any string is accepted; the meaning of the stored value is left to the callers that set and
     * read it.
     */
    public void setenterednotificationpage(String enterednotificationpage)
    {
        editor = sharedPreference.edit();
        editor.putString("enterednotificationpage", enterednotificationpage);
        editor.commit();
    }

    public String getenterednotificationpage()
    {
        String enterednotificationpage = sharedPreference.getString("enterednotificationpage", "");
        return enterednotificationpage;
    }


    public void setnotificationdata(String notificationdata)
    {
        editor = sharedPreference.edit();
        editor.putString("notificationdata", notificationdata);
        editor.commit();
    }

    public String getnotificationdata()
    {
        String notificationdata = sharedPreference.getString("notificationdata", "");
        return notificationdata;
    }

    /**
     * Writes "twitterdata" with the same commit pattern as the other setters.
     */
    public void settwitterdata(String twitterdata)
    {
        editor = sharedPreference.edit();
        editor.putString("twitterdata", twitterdata);
        editor.commit();
    }



    /**
     * Reads and writes go through the same file, so a value set here in one screen is visible in
     * any other that builds this class.
     */
    public void setdisturbmode(String disturbmode)
    {
        editor = sharedPreference.edit();
        editor.putString("disturbmode", disturbmode);
        editor.commit();
    }

    public String getdisturbmode()
    {
        String disturbmode = sharedPreference.getString("disturbmode", "");
        return disturbmode;
    }



    public void sethomebannerapi(String homebannerapi)
    {
        editor = sharedPreference.edit();
        editor.putString("homebannerapi", homebannerapi);
        editor.commit();
    }

    public String gethomebannerapi()
    {
        String homebannerapi = sharedPreference.getString("homebannerapi", "");
        return homebannerapi;
    }




    /**
     * Holds the channel list as one string; building or parsing any structure inside it happens
     * outside this class.
     */
    public void setbindchannellist(String bindchannellist)
    {
        editor = sharedPreference.edit();
        editor.putString("bindchannellist", bindchannellist);
        editor.commit();
    }

    public String getbindchannellist()
    {
        String bindchannellist = sharedPreference.getString("bindchannellist", "");
        return bindchannellist;
    }


    public void settopstoriesdata(String topstoriesdata)
    {
        editor = sharedPreference.edit();
        editor.putString("topstoriesdata", topstoriesdata);
        editor.commit();
    }

    public String gettopstoriesdata()
    {
        String topstoriesdata = sharedPreference.getString("topstoriesdata", "");
        return topstoriesdata;
    }


    public void setnewsfeeddata(String newsfeeddata)
    {
        editor = sharedPreference.edit();
        editor.putString("newsfeeddata", newsfeeddata);
        editor.commit();
    }

    public String getnewsfeeddata()
    {
        String newsfeeddata = sharedPreference.getString("newsfeeddata", "");
        return newsfeeddata;
    }


    public void setprofiledetail(String profiledetail)
    {
        editor = sharedPreference.edit();
        editor.putString("profiledetail", profiledetail);
        editor.commit();
    }

    public String getprofiledetail()
    {
        String profiledetail = sharedPreference.getString("profiledetail", "");
        return profiledetail;
    }



    /**
     * Separate from "bindchannellist", so updating the list does not change this count; each must
     * be set on its own.
     */
    public void setchannellistcount(String channellistcount)
    {
        editor = sharedPreference.edit();
        editor.putString("channellistcount", channellistcount);
        editor.commit();
    }

    public String getchannellistcount()
    {
        String channellistcount = sharedPreference.getString("channellistcount", "");
        return channellistcount;
    }





    /**
     * An empty result means either that the key was never written or that clear ran, and callers
     * cannot tell the two apart.
     */
    public void setofflineregistereduser(String offlineregistereduser)
    {
        editor = sharedPreference.edit();
        editor.putString("offlineregistereduser", offlineregistereduser);
        editor.commit();
    }

    public String getofflineregistereduser()
    {
        String offlineregistereduser = sharedPreference.getString("offlineregistereduser", "");
        return offlineregistereduser;
    }



    public void setiddata(String iddata)
    {
        editor = sharedPreference.edit();
        editor.putString("iddata", iddata);
        editor.commit();
    }

    public String getiddata()
    {
        String iddata = sharedPreference.getString("iddata", "");
        return iddata;
    }


    /**
     * The key is the short word "tag", shared by every instance, so two callers using settag
     * overwrite each other.
     */
    public void settag(String tag)
    {
        editor = sharedPreference.edit();
        editor.putString("tag", tag);
        editor.commit();
    }

    public String gettag()
    {
        String tag = sharedPreference.getString("tag", "");
        return tag;
    }

    /**
     * First and last names use the separate keys "fname" and "lname", each written by its own
     * commit.
     */
    public void setfname(String fname)
    {
        editor = sharedPreference.edit();
        editor.putString("fname", fname);
        editor.commit();
    }

    public String getfname()
    {
        String fname = sharedPreference.getString("fname", "");
        return fname;
    }

    public void setlname(String lname)
    {
        editor = sharedPreference.edit();
        editor.putString("lname", lname);
        editor.commit();
    }

    public String getlname()
    {
        String lname = sharedPreference.getString("lname", "");
        return lname;
    }


    /**
     * Saves whatever string it is given under "image"; getimage returns it unchanged, or "" if
     * unset or cleared.
     */
    public void setimage(String image)
    {
        editor = sharedPreference.edit();
        editor.putString("image", image);
        editor.commit();
    }

    public String getimage()
    {
        String image = sharedPreference.getString("image", "");
        return image;
    }

}
