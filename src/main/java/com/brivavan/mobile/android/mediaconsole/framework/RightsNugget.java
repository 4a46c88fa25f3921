package com.brivavan.mobile.android.mediaconsole.framework;

import java.util.Date;

/**
 * The licence of a title: one row of the rights table. hash holds the signature that the title's
 * authorisation check recomputes (over the eight rights counts, the expiry and the title's key),
 * license the decrypted licence text (an ADEPT loan's fulfilment record).
 */
public class RightsNugget {
	public Integer mediaId;
	public Integer playOnPC = 0;
	public Integer playOnPCCount = 0;
	public Integer burnToCD = 0;
	public Integer burnToCDCount = 0;
	public Integer transferCount = 0;
	public Integer playOnPM = 0;
	public Integer transferToSDMI = 0;
	public Integer transferToNonSDMI = 0;
	public String hash = "";
	public String hash2 = "";
	public String license = "";
	public String licenseAcquisitionUrl = "";
	public Date expirationDate;
	public Integer isConvertToAppleDevice = 0;
	public Integer isCollaborativePlay = 0;
	public Integer isPublicPerformance = 0;
	public String transactionId;
	public String earlyReturnUrl;
	public String notifyUrl;
	public Integer watchExp = 0;
	public String watchExpHours;

	// streamed-content terms (signature kind 1)
	public Integer outputId = 0;
	public String streamUrl = "";
	public Integer fileSize = 0;

	// ADEPT (eBook) loan terms
	public String loanId;
	public Integer printsUsed;
	public Integer copiesUsed;
	public Integer lendsUsed;
	public Integer renewsUsed;
	public Integer transfersUsed;
	public String printLimit;
	public String copyLimit;
	public Integer deviceCount;
	public Integer expireDays;
	public Integer rightsVersion;
	public Integer lendFlag;
	public Integer shareFlag;
	public Integer archiveFlag;
	public String notes;
	public String owner;
}
