// Stand-in for the UC game SDK: one payment asked of the SDK.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private boolean allowContinuousPay;
	private String customInfo, roleId, roleName, grade, notifyUrl;
	private int serverId;
	private float amount;

	public void setAllowContinuousPay(boolean allowContinuousPay) { this.allowContinuousPay = allowContinuousPay; }
	public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
	public void setServerId(int serverId) { this.serverId = serverId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setGrade(String grade) { this.grade = grade; }
	public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
	public void setAmount(float amount) { this.amount = amount; }

	float getAmount() { return amount; }

	@Override
	public String toString() {
		return "customInfo=" + customInfo + " amount=" + amount + " serverId=" + serverId + " roleId=" + roleId
				+ " roleName=" + roleName + " grade=" + grade + " notifyUrl=" + notifyUrl + " allowContinuousPay=" + allowContinuousPay;
	}
}
