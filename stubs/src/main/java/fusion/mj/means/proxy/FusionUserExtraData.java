// Stand-in for the channel SDK's role-data report: the fields that the game sets; Gson shows them
// in the log.
package fusion.mj.means.proxy;

public class FusionUserExtraData {
    private int dataType, roleLevel, professionId, power, vip, payTotal, remainCoinNum, partyId,
            partyRoleId, roleCreateTime, roleLevelUpTime;
    private String serverId, serverName, roleId, roleName, profession, roleGender, partyName,
            partyRoleName, banlance, friendShip;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setProfessionId(int professionId) { this.professionId = professionId; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setPower(int power) { this.power = power; }
    public void setVip(int vip) { this.vip = vip; }
    public void setRoleGender(String roleGender) { this.roleGender = roleGender; }
    public void setPayTotal(int payTotal) { this.payTotal = payTotal; }
    public void setRemainCoinNum(int remainCoinNum) { this.remainCoinNum = remainCoinNum; }
    public void setPartyId(int partyId) { this.partyId = partyId; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setPartyRoleId(int partyRoleId) { this.partyRoleId = partyRoleId; }
    public void setPartyRoleName(String partyRoleName) { this.partyRoleName = partyRoleName; }
    public void setRoleCreateTime(int roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setBanlance(String banlance) { this.banlance = banlance; }
    public void setFriendShip(String friendShip) { this.friendShip = friendShip; }
    public void setRoleLevelUpTime(int roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }
}
