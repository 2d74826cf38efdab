/*
 * Tries a login with a fixed name and password and prints the list of matching users, empty when
 * none matched.
 */
package ie.cyleza.models.dao;

import ie.cyleza.models.entity.RoleType;
import ie.cyleza.models.entity.User;

import java.util.List;

public class UserDaoTest 
{
	public static void main(String[] args)
	{
		 User userData = new User("Muie gata", "1234", RoleType.M);
		 		 
		 UserDao dao = new UserDao();
		 
		 List<User> result = dao.login("Test User", "1234");
		 
		 System.out.println(result);
	}
}
