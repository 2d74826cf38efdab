/*
 * Reads and writes rows of the tickets table as Ticket objects through this DAO's own DaoResource.
 * Each write begins a transaction, runs one parameterised statement, stores the returned long as
 * the ticket id and ends the transaction; on SQLException it rolls back and rethrows as
 * CreateDaoException. Each read passes a SELECT and an anonymous QueryMapping to executeQuery, and
 * the mapper adds one Ticket per row to a list returned to the caller. Status and class are
 * written as enum toString text and read back with valueOf.
 */
package ie.cyleza.models.dao;

import ie.cyleza.models.entity.ClassType;
import ie.cyleza.models.entity.StatusType;
import ie.cyleza.models.entity.Ticket;
import ie.cyleza.models.entity.User;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TicketDao
{
	private  DaoResource daoResource = new  DaoResource();
	
	/**
	 * Requires created, status, classification and user to be non-null; closed is written as NULL,
	 * so a new row has no closing date until CloseTicket sets one.
	 */
	public void insert(Ticket t) throws CreateDaoException 
	{
		try 
		{
			daoResource.beginTransaction();
			
			String query = "INSERT INTO tickets(created, closed, status, class, description, users_id) VALUES(?,?,?,?,?,?)";
			
			// The created instant's milliseconds become a java.sql.Date; arguments bind in
			// placeholder order, so this list must match the six columns.
			long id = daoResource.executePreparedStdAndReturnGenKeys(query, new Date(t.getCreated().getTime()) ,
																null, 
																t.getStatus().toString(), 
																t.getClassification().toString(),
																t.getDescription(),
																t.getUser().getId()
																);
			
			// Writing the id back means a later TicketService.save sees a non-zero id and updates
			// rather than inserting again.
			t.setId(id);
			
			daoResource.endTransaction();
		} 
		catch (SQLException e) 
		{
			// Rollback runs before rethrowing so the begun transaction is undone.
			daoResource.rollBackTransaction();
			throw new CreateDaoException("Fail to insert", e);
		}
	}
	
	/**
	 * Rewrites status, class, description and owner of the row with t's id; created and closed are
	 * left unchanged.
	 */
	public void update(Ticket t) throws CreateDaoException 
	{
		try 
		{
			daoResource.beginTransaction();
			
			String query = "UPDATE tickets SET status = ?, class = ?, description = ?, users_id = ? WHERE id = ? ";
			
			// Argument order follows the placeholders: the four SET values, then the id for the
			// WHERE clause.
			long id = daoResource.executePreparedStdAndReturnGenKeys(query, 
																t.getStatus().toString(), 
																t.getClassification().toString(),
																t.getDescription(),
																t.getUser().getId(),
																t.getId()
																);
			
			t.setId(id);
			
			daoResource.endTransaction();
		} 
		catch (SQLException e) 
		{
			daoResource.rollBackTransaction();
			throw new CreateDaoException("Fail to update", e);
		}
	}
	
	
	/**
	 * Writes only the closed date of the row with t's id; getClosed must be non-null, and the
	 * status column is left as stored.
	 */
	public void CloseTicket(Ticket t) throws CreateDaoException 
	{
		try 
		{
			daoResource.beginTransaction();
			
			String query = "UPDATE tickets SET closed = ? WHERE id = ? ";
			
			long id = daoResource.executePreparedStdAndReturnGenKeys(query, 
																new Date(t.getClosed().getTime()),
																t.getId()
																);
			
			t.setId(id);
			
			daoResource.endTransaction();
		} 
		catch (SQLException e) 
		{
			daoResource.rollBackTransaction();
			throw new CreateDaoException("Fail to close ticket", e);
		}
	}
	
	/**
	 * Returns every ticket row, or an empty list for an empty table; CreateDaoException is thrown
	 * here with no throws clause, so it is unchecked.
	 */
	public List<Ticket> getTickets()
	{
	    final List<Ticket> tickets = new ArrayList<Ticket>();
        
        try 
        {
            daoResource.executeQuery("SELECT * FROM tickets",
            new QueryMapping<Ticket>()
            {
                @Override
                public void mapping(ResultSet rset) throws SQLException 
                {
                    while (rset.next()) 
                    {
                    	final Ticket ticket = new Ticket();
                    	
                    	// getInt yields 0 for a NULL id; getDate yields null for a NULL closed, as
                    	// insert writes.
                    	ticket.setId(rset.getInt("id"));
                    	ticket.setCreated(rset.getDate("created"));
                    	ticket.setClosed(rset.getDate("closed"));
                    	// valueOf throws IllegalArgumentException for text that names no constant.
                    	ticket.setStatus(StatusType.valueOf(rset.getString("status")));
                    	ticket.setClassification(ClassType.valueOf(rset.getString("class")));
                    	ticket.setDescription(rset.getString("description"));
                    	// Only the owner id is loaded; this User carries no name or role.
                    	ticket.setUser(new User(rset.getInt("users_id")));
                    	
                    	tickets.add(ticket);
                    }
                }
                
            });
        } 
        catch (SQLException e) 
        {
            throw new CreateDaoException("Fail to list tickets", e);
        }
        
        return tickets;
	}
	
	/**
	 * Same mapping as getTickets, limited to rows whose status column holds 'O'.
	 */
	public List<Ticket> getOpenedTickets()
    {
        final List<Ticket> tickets = new ArrayList<Ticket>();
        
        try 
        {
            daoResource.executeQuery("SELECT * FROM tickets WHERE status = 'O'",
            new QueryMapping<Ticket>()
            {
                @Override
                public void mapping(ResultSet rset) throws SQLException 
                {
                    while (rset.next()) 
                    {
                        final Ticket ticket = new Ticket();
                        
                        ticket.setId(rset.getInt("id"));
                        ticket.setCreated(rset.getDate("created"));
                        ticket.setClosed(rset.getDate("closed"));
                        ticket.setStatus(StatusType.valueOf(rset.getString("status")));
                        ticket.setClassification(ClassType.valueOf(rset.getString("class")));
                        ticket.setDescription(rset.getString("description"));
                        ticket.setUser(new User(rset.getInt("users_id")));
                        
                        tickets.add(ticket);
                    }
                }
                
            });
        } 
        catch (SQLException e) 
        {
            throw new CreateDaoException("Fail to list tickets", e);
        }
        
        return tickets;
    }
	
	/**
	 * Filters on status 'C'; since CloseTicket does not touch status, a ticket closed that way
	 * shows here only once its status is also updated.
	 */
	public List<Ticket> getClosedTickets()
    {
        final List<Ticket> tickets = new ArrayList<Ticket>();
        
        try 
        {
            daoResource.executeQuery("SELECT * FROM tickets WHERE status = 'C'",
            new QueryMapping<Ticket>()
            {
                @Override
                public void mapping(ResultSet rset) throws SQLException 
                {
                    while (rset.next()) 
                    {
                        final Ticket ticket = new Ticket();
                        
                        ticket.setId(rset.getInt("id"));
                        ticket.setCreated(rset.getDate("created"));
                        ticket.setClosed(rset.getDate("closed"));
                        ticket.setStatus(StatusType.valueOf(rset.getString("status")));
                        ticket.setClassification(ClassType.valueOf(rset.getString("class")));
                        ticket.setDescription(rset.getString("description"));
                        ticket.setUser(new User(rset.getInt("users_id")));
                        
                        tickets.add(ticket);
                    }
                }
                
            });
        } 
        catch (SQLException e) 
        {
            throw new CreateDaoException("Fail to list tickets", e);
        }
        
        return tickets;
    }
}
