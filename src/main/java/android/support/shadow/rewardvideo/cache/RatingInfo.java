package android.support.shadow.rewardvideo.cache;

/**
 * Title and star rating shown on the download card, rating out of 5.
 */
public class RatingInfo {
    public String title;
    public String rating;

    public RatingInfo(String title, String rating) {
        this.title = title;
        this.rating = rating;
    }
}
