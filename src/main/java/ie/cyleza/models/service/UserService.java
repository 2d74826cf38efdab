/*
 * Thin layer over one UserDao. login turns the first matching user's role into a code: S gives 1,
 * A gives 2, M gives 3, and no match or any other role gives 0. save inserts when id is 0, else
 * updates.
 */
package ie.cyleza.models.service;

import ie.cyleza.models.dao.UserDao;
import ie.cyleza.models.entity.User;

import java.util.List;

public class UserService 
{
	private UserDao dao = new UserDao();
	
	public int login(String username, String password)
	{
		List<User> result = dao.login(username, password);
		 
		if(!result.isEmpty())
		{
			if(result.get(0).getRole().toString().equals("S"))
				return 1;
			
			else if(result.get(0).getRole().toString().equals("A"))
				return 2;
			
			else if(result.get(0).getRole().toString().equals("M"))
				return 3;
		}
		
		return 0;
	}
	
	public void save (User user)
    {
        if(user.getId() != 0)
            dao.update(user);
        else
            dao.insert(user);
    }
	
	public List<User> getUsers()
	{
	    return dao.getUsers();
	}
}
