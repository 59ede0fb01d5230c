/*
 * Stand-in for the remote UM security server (stubs/, not the real server): a resource of the
 * seed, with the type id that the legacy API asks by and the role that grants it.
 */
package umstub;

import com.pingan.wlt.dc.umic.entity.ExtResource;

public class GrantedResource extends ExtResource {

	private static final long serialVersionUID = 1L;

	private Long typeId;
	private String role;

	public Long getTypeId() {
		return typeId;
	}
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
}
