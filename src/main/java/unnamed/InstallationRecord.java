package unnamed;

/**
 * The persisted app installation: its id, registration state and the tokens that go with it.
 */
public final class InstallationRecord {
	public final String fid;
	public final int registrationStatus;
	public final String authToken;
	public final String refreshToken;
	public final long expiresInSecs;
	public final long tokenCreationEpochInSecs;
	public final String fisError;

	public InstallationRecord(String fid, int registrationStatus, String authToken, String refreshToken,
			long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
		this.fid = fid;
		this.registrationStatus = registrationStatus;
		this.authToken = authToken;
		this.refreshToken = refreshToken;
		this.expiresInSecs = expiresInSecs;
		this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
		this.fisError = fisError;
	}
}
