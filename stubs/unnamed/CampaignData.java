// Stand-in for Google Analytics (not served): the campaign parameters of a referrer, under the
// renamed internal name that AppUtils fills.
package unnamed;

public final class CampaignData {
    public String content;
    public String medium;
    public String campaign;
    public String source;
    public String term;
    public String id;
    public String anid;
    public String gclid;
    public String dclid;
    public String aclid;
}
