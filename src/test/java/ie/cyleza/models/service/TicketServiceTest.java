/*
 * Exercises TicketService against the store it persists to. Saving gives a ticket an id that later
 * saves keep, and status decides whether the opened or the closed list shows it. A closing date
 * written through TicketDao reads back, and a failed save leaves the service working. Every ticket
 * belongs to one owner saved once for the class. The store can hold rows from other runs, so each
 * test finds its own ticket by id in a full list instead of counting rows.
 */
package ie.cyleza.models.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import ie.cyleza.models.dao.CreateDaoException;
import ie.cyleza.models.dao.TicketDao;
import ie.cyleza.models.entity.ClassType;
import ie.cyleza.models.entity.RoleType;
import ie.cyleza.models.entity.StatusType;
import ie.cyleza.models.entity.Ticket;
import ie.cyleza.models.entity.User;

import java.sql.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class TicketServiceTest
{
	private static User owner;
	private TicketService service = new TicketService();

	/**
	 * Runs once before all tests, so every ticket here shares one owner saved through
	 * UserServiceTest's helper.
	 */
	@BeforeClass
	public static void saveOwner()
	{
		owner = UserServiceTest.saved(new UserService(), RoleType.S);
	}

	private static Ticket ticket(StatusType status, User user)
	{
		Ticket ticket = new Ticket();
		ticket.setCreated(Date.valueOf("2026-12-01"));
		ticket.setStatus(status);
		ticket.setClassification(ClassType.H);
		// nanoTime keeps descriptions distinct between tickets and runs, so the read-back
		// comparison checks this ticket's own text.
		ticket.setDescription("ticket " + System.nanoTime());
		ticket.setUser(user);
		return ticket;
	}

	private Ticket saved(StatusType status)
	{
		Ticket ticket = ticket(status, owner);
		service.save(ticket);
		return ticket;
	}

	private static Ticket find(List<Ticket> tickets, long id)
	{
		for(Ticket ticket : tickets)
			if(ticket.getId() == id)
				return ticket;

		// A null result lets the list tests assert that a ticket is absent from a list.
		return null;
	}

	@Test
	public void savedTicketGetsAnIdAndKeepsItWhenSavedAgain()
	{
		Ticket ticket = saved(StatusType.O);
		long id = ticket.getId();
		assertNotEquals(0, id);

		Ticket read = find(service.getTickets(), id);
		assertEquals(ticket.getCreated(), read.getCreated());
		assertNull(read.getClosed());
		assertEquals(StatusType.O, read.getStatus());
		assertEquals(ClassType.H, read.getClassification());
		assertEquals(ticket.getDescription(), read.getDescription());
		assertEquals(owner.getId(), read.getUser().getId());

		// The second save has a non-zero id, and the test expects it to update the same row,
		// keeping the id and storing the new status.
		ticket.setStatus(StatusType.C);
		service.save(ticket);
		assertEquals(id, ticket.getId());
		assertEquals(StatusType.C, find(service.getTickets(), id).getStatus());
	}

	@Test
	public void openedAndClosedListsFollowTheStatus()
	{
		long opened = saved(StatusType.O).getId();
		long closed = saved(StatusType.C).getId();

		assertNotNull(find(service.getOpenedTickets(), opened));
		assertNull(find(service.getOpenedTickets(), closed));
		assertNotNull(find(service.getClosedTickets(), closed));
		assertNull(find(service.getClosedTickets(), opened));
	}

	@Test
	public void closeTicketStoresTheClosedDate()
	{
		Ticket ticket = saved(StatusType.C);
		ticket.setClosed(Date.valueOf("2026-12-15"));
		// Writes the closing date through the DAO directly rather than through the service.
		new TicketDao().CloseTicket(ticket);

		assertEquals(ticket.getClosed(), find(service.getTickets(), ticket.getId()).getClosed());
	}

	@Test
	public void ticketOfAMissingUserThrowsAndTheServiceGoesOn()
	{
		// An id of -1 is expected to match no user, so this save must fail with
		// CreateDaoException.
		assertThrows(CreateDaoException.class, () -> service.save(ticket(StatusType.O, new User(-1))));
		// The same service instance must still save the next ticket after the failure.
		assertNotEquals(0, saved(StatusType.O).getId());
	}
}
