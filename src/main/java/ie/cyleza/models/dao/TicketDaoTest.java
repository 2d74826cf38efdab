/*
 * Lists every ticket through TicketDao and prints each with its toString, one per line.
 */
package ie.cyleza.models.dao;

import ie.cyleza.models.entity.Ticket;

import java.util.List;

public class TicketDaoTest 
{
	public static void main(String[] args)
	{
		TicketDao dao = new TicketDao();
		
		List<Ticket> tickets = dao.getTickets();
			
		for(Ticket ticket : tickets)
			System.out.println(ticket);
	}
}
