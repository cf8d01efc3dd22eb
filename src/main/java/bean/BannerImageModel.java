/*
 * Plain data for one banner page: image, title, link and type.
 */
package bean;

/** One page of the home banner. */
public class BannerImageModel {
    public String imageUrl;
    public String title;
    public String linkUrl;
    public String type;
}
