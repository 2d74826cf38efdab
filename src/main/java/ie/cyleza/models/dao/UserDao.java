/*
 * Stores and reads rows of the users table, passing every written password through hash. insert
 * prepares its own statement on a connection from daoResource inside a transaction and hands
 * connection and statement to releaseAll afterwards; update goes through
 * executePreparedStdAndReturnGenKeys with rollback on failure. login selects by name and keeps
 * only rows whose stored hash accepts the given password. getUsers reads every row including the
 * stored hash, which update can write back unchanged.
 */
package ie.cyleza.models.dao;

import ie.cyleza.models.entity.RoleType;
import ie.cyleza.models.entity.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.mindrot.jbcrypt.BCrypt;

public class UserDao
{
	private  DaoResource daoResource = new  DaoResource();
	
	// passwords are stored as salted bcrypt hashes; one read back from the table is already hashed and stays as it is
	private static String hash(String password)
	{
		// The pattern needs "$2a$", two cost digits, "$", then exactly 53 salt-and-hash
		// characters; "$2a$10$" plus 53 such characters comes back unchanged, while "1234" gets a
		// fresh random salt, so hashing it twice gives different strings. A null password throws
		// NullPointerException.
		return password.matches("\\$2a\\$\\d\\d\\$[./0-9A-Za-z]{53}") ? password : BCrypt.hashpw(password, BCrypt.gensalt());
	}
	
	public void insert(User userData) throws CreateDaoException 
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		
		try 
		{
			daoResource.beginTransaction();
			conn = daoResource.getConnectionFromContext();
			
			// Pre-incremented, so parameters bind to positions 1, 2 and 3 in column order.
			int idx = 0;
			stmt = conn.prepareStatement("INSERT INTO users(name, password, role) VALUES(?,?,?)");

			stmt.setString(++idx, userData.getName());
			stmt.setString(++idx, hash(userData.getPassword()));
			stmt.setString(++idx, userData.getRole().toString());
			stmt.executeUpdate();
			
			daoResource.endTransaction();
		} 
		catch (SQLException e) 
		{
			throw new CreateDaoException("Fail to insert", e);
		}
		finally
		{
			// Runs on success and failure alike; conn and stmt may still be null if the failure
			// came before they were set.
			daoResource.releaseAll(conn, stmt);
		}
	}
	
	public void update(User user) throws CreateDaoException 
	{
		System.out.println(user.getName());
		System.out.println(user.getRole().toString());
		System.out.println(user.getId());
		
		try 
		{
			daoResource.beginTransaction();
			
			String query = "UPDATE users SET name = ?, password = ?, role = ? WHERE id = ? ";
			
			// Placeholder order: name, hashed password, role, then the id for the WHERE clause.
			long id = daoResource.executePreparedStdAndReturnGenKeys(query, user.getName(), 
																	hash(user.getPassword()), 
																	user.getRole().toString(), 
																	user.getId() 
																	);
			
			user.setId(id);
			
			daoResource.endTransaction();
		} 
		catch (SQLException e) 
		{
			daoResource.rollBackTransaction();
			throw new CreateDaoException("Fail to update", e);
		}
	}
	
	/**
	 * Returns an empty list when no name matches or no stored hash accepts the password;
	 * UserService.login reads only the first entry.
	 */
	public List<User> login (String username, String password)
	{
		 final List<User> users = new ArrayList<User>();
		 Connection conn = null;
		 PreparedStatement stmt = null;
		 
		 try 
	        {
	            conn = daoResource.getConnectionFromContext();
	            // the name is a bound parameter; the password is checked against the stored hash
	            stmt = conn.prepareStatement("SELECT * FROM users WHERE name = ?");
	            stmt.setString(1, username);
	            
	            // The anonymous mapper is called directly on the ResultSet of this prepared
	            // statement.
	            new QueryMapping<User>()
	            {
	                @Override
	                public void mapping(ResultSet rset) throws SQLException 
	                {
	                    while (rset.next()) 
	                    {
	                    	// checkpw rehashes the given password with the salt inside the stored
	                    	// value and compares; a mismatching row is skipped, so several rows
	                    	// sharing a name are each tested.
	                    	if (!BCrypt.checkpw(password, rset.getString("password")))
	                    		continue;
	                    	
	                    	final User user = new User();
	                    	
	                    	user.setId(rset.getInt("id"));
	                        user.setName(rset.getString("name"));
	                        // The returned User has id, name and role but no password.
	                        user.setRole(RoleType.valueOf(rset.getString("role")));
	                        users.add(user);
	                    }
	                }
	                
	            }.mapping(stmt.executeQuery());
	        } 
	        catch (SQLException e) 
	        {
	            throw new CreateDaoException("Fail to login", e);
	        }
	        finally
	        {
	            daoResource.releaseAll(conn, stmt);
	        }
	        
	        return users;
	}
	
	public List<User> getUsers() 
    {
        final List<User> users = new ArrayList<User>();
        
        try 
        {
            daoResource.executeQuery("SELECT * FROM users", new QueryMapping<User>()
            {
                @Override
                public void mapping(ResultSet rset) throws SQLException 
                {
                    while (rset.next()) 
                    {
                    	final User user = new User();
                    	
                    	user.setId(rset.getInt("id"));
                        user.setName(rset.getString("name"));
                        // The stored hash is copied in, so saving this User through update keeps
                        // the same password instead of hashing the hash.
                        user.setPassword(rset.getString("password"));
                        user.setRole(RoleType.valueOf(rset.getString("role")));
                        
                        users.add(user);
                    }
                }
                
            });
        } 
        catch (SQLException e) 
        {
            throw new CreateDaoException("Fail to list users", e);
        }
        
        return users;
    }
}
