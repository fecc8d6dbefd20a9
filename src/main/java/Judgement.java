/**
 * Starts the program by constructing an XSFrame and doing nothing else.
 */
public class Judgement 
{
	public static void main(String args[])
	{
		new XSFrame();
	}
}
