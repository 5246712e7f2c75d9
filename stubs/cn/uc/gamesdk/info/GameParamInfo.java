/*
 * Stand-in for the channel's sign-in and payment SDK (cn.uc.gamesdk), which no registry serves.
 * Only the members that the account layer calls.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	int cpId;
	int gameId;
	int serverId;
	FeatureSwitch featureSwitch;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		this.featureSwitch = featureSwitch;
	}

	public String toString() {
		return "cpId=" + cpId + ", gameId=" + gameId + ", serverId=" + serverId;
	}
}
