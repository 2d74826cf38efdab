/*
 * Forwards ticket saves and listings to one TicketDao; save picks insert or update by id, where 0
 * marks a ticket not yet stored and insert then assigns its id.
 */
package ie.cyleza.models.service;

import ie.cyleza.models.dao.TicketDao;
import ie.cyleza.models.entity.Ticket;

import java.util.List;

public class TicketService 
{
	private TicketDao dao = new TicketDao();

	public void save (Ticket ticket)
	{
		if(ticket.getId() != 0)
			dao.update(ticket);
		else
			dao.insert(ticket);
	}
	
	public List<Ticket> getTickets()
	{
	    return dao.getTickets();
	}
	
	public List<Ticket> getOpenedTickets()
    {
        return dao.getOpenedTickets();
    }
	
	public List<Ticket> getClosedTickets()
    {
        return dao.getClosedTickets();
    }
}
