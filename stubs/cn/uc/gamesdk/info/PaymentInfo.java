/*
 * Stand-in for the channel's sign-in and payment SDK (cn.uc.gamesdk), which no registry serves.
 * Only the members that the account layer calls.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	boolean allowContinuousPay;
	String customInfo;
	int serverId;
	String roleId;
	String roleName;
	float amount;

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String toString() {
		return "customInfo=" + customInfo + ", serverId=" + serverId + ", roleId=" + roleId
				+ ", roleName=" + roleName + ", amount=" + amount;
	}
}
