/*
 * Carries one row of the news_info table as a serializable bean. The COLUMN_ constants name the
 * table's columns, and each field has a plain getter and setter with no checks or conversions.
 * Besides the item's title, link, description and guid, it keeps Twitter account details, a
 * division string and an int read marker. FALSE and TRUE give the int values for the read marker,
 * and DIV_ORGANIZER and DIV_BOOTH give the string values for the division.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

public final class NewsInfo  implements Serializable {
	public static final String TABLE_NAME = "news_info";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NUMBER = "number";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_LINK = "link";
	public static final String COLUMN_PUBDATE = "pubdate";
	public static final String COLUMN_TWITTER_NAME = "twitter_name";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_TWITTER_SCREENNAME = "twitter_screen_name";
	public static final String COLUMN_TWITTER_USERIMAGE = "twitter_user_image";
	public static final String COLUMN_TWITTER_DIVISION = "twitter_division";
	public static final String COLUMN_ALREADY_READ = "already_read";
	public static final String COLUMN_GUID = "guid";

    /**
     * String values for twitterDivision. The setter takes any string, so comparing against these
     * constants keeps the spelling consistent.
     */
    public static final String DIV_ORGANIZER = "organizer";
    public static final String DIV_BOOTH = "booth";

    /**
     * The read marker is stored as an int, not a boolean, so these two values stand for false and
     * true. getAlreadyRead returns 0 when the field was never set.
     */
    public static final int FALSE=0;
    public static final int TRUE=1;

    /**
     * Null until a row key is assigned, which a Long allows and a primitive would not.
     */
    private Long _id = null;

    public Long getId() {
        return this._id;
    }

    public void setId(Long id) {
        this._id = id;
    }

    private int _number;

    public int getNumber() {
        return this._number;
    }

    public void setNumber(int number) {
        this._number = number;
    }

    private String _title;

    public void setTitle(String title) {
        this._title = title;
    }

    public String getTitle() {
        return _title;
    }

    private String _link;

    public String getLink() {
        return _link;
    }

    public void setLink(String link) {
        this._link = link;
    }

    /**
     * The publication date stays as the text it was set with. No parsing happens here, so ordering
     * or comparing it depends on that text's format.
     */
    private String _pubDate;

    public String getPubDate() {
        return _pubDate;
    }

    public void setPubDate(String pubDate) {
        this._pubDate = pubDate;
    }

    private String _twitterName;

    public String getTwitterName() {
        return _twitterName;
    }

    public void setTwitterName(String twitterName) {
        this._twitterName = twitterName;
    }

    private String _description;

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    private String _twitterScreenName;

    public String getTwitterScreenName() {
        return _twitterScreenName;
    }

    public void setTwitterScreenName(String twitterScreenName) {
        this._twitterScreenName = twitterScreenName;
    }

    private String _TwitterUserImage;

    public String getTwitterUserImage() {
        return _TwitterUserImage;
    }

    public void setTwitterUserImage(String twitterUserImage) {
        this._TwitterUserImage = twitterUserImage;
    }

    private String _twitterDivision;

    public String getTwitterDivision() {
        return _twitterDivision;
    }

    public void setTwitterDivision(String twitterDivision) {
        this._twitterDivision = twitterDivision;
    }

    private int _alreadyRead;

    public int getAlreadyRead() {
        return _alreadyRead;
    }

    public void setAlreadyRead(int alreadyRead) {
        this._alreadyRead = alreadyRead;
    }

    private String _guid;

    public String getGuid() {
        return _guid;
    }

    public void setGuid(String guid) {
        this._guid = guid;
    }
}
