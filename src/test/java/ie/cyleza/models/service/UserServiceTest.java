/*
 * Checks UserService saving and login against its store. A saved user is listed with a password
 * different from the plain text given, and keeps its id on later saves. Login answers the role's
 * code, or 0 for a wrong password. A refused save must throw CreateDaoException without breaking
 * later calls on the same service.
 */
package ie.cyleza.models.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import ie.cyleza.models.dao.CreateDaoException;
import ie.cyleza.models.entity.RoleType;
import ie.cyleza.models.entity.User;

import org.junit.Test;

public class UserServiceTest
{
	private UserService service = new UserService();

	// saves a new user under a name unique to the run and returns it as getUsers lists it
	static User saved(UserService service, RoleType role)
	{
		// nanoTime makes the name unique, so the lookup below can only match this user.
		String name = "user " + System.nanoTime();
		service.save(new User(name, "pw", role));

		for(User user : service.getUsers())
			if(user.getName().equals(name))
				return user;

		return null;
	}

	@Test
	public void savedUserIsListedWithItsPasswordHashedAndKeepsItsIdWhenSavedAgain()
	{
		User user = saved(service, RoleType.S);
		long id = user.getId();
		// The listed password must differ from the plain text that was saved.
		assertNotEquals("pw", user.getPassword());

		user.setRole(RoleType.M);
		service.save(user);

		assertEquals(id, user.getId());
		// After the role changes to M and the user is saved again, login with the unchanged
		// password must answer 3.
		assertEquals(3, service.login(user.getName(), "pw"));

		user.setPassword("new");
		// Saving a changed plain password must make login accept the new one.
		service.save(user);
		assertEquals(3, service.login(user.getName(), "new"));
	}

	@Test
	public void loginAnswersTheRoleCodeAndZeroForAWrongPassword()
	{
		assertEquals(1, service.login(saved(service, RoleType.S).getName(), "pw"));
		assertEquals(2, service.login(saved(service, RoleType.A).getName(), "pw"));
		assertEquals(3, service.login(saved(service, RoleType.M).getName(), "pw"));
		// A fresh S user with the wrong password must answer 0 rather than its role code.
		assertEquals(0, service.login(saved(service, RoleType.S).getName(), "wrong"));
	}

	@Test
	public void refusedUserThrowsAndTheServiceGoesOn()
	{
		// A user with a null name is expected to be refused with CreateDaoException.
		assertThrows(CreateDaoException.class, () -> service.save(new User(null, "pw", RoleType.S)));
		assertEquals(2, service.login(saved(service, RoleType.A).getName(), "pw"));
	}
}
