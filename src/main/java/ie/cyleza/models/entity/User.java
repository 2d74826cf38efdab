/*
 * Mutable bean for a user account holding id, name, password and role. The constructors build an
 * empty user, a user known only by id, or a new unsaved user with its fields set.
 */
package ie.cyleza.models.entity;

public class User
{
	private long id;
	private String name;
	private String password;
	private RoleType role;

	public User()
	{
	}

	public User(long id)
	{
		this.id = id;
	}

	public User(String name, String password, RoleType role)
	{
		this.name = name;
		this.password = password;
		this.role = role;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public RoleType getRole()
	{
		return role;
	}

	public void setRole(RoleType role)
	{
		this.role = role;
	}

	@Override
	public String toString()
	{
		// The password is left out of the printed form.
		return "User [id=" + id + ", name=" + name + ", role=" + role + "]";
	}
}
