public class UrlProcessor{

    //default with ".com"
    public static String ParseUrl(String urladdress){

        //return string
        return ParseUrl(urladdress,".com");

    }

    /**
     * A null address throws before the try. If the token is absent, lastIndexOf gives -1 and
     * substring(0,-1) throws; the exception is printed and null is returned.
     */
    public static String ParseUrl(String urladdress,String token) {

        //declare variable for filename
        String sFilename = null;

        //check to see if something passed in
        if(urladdress.length() == -1){
            System.err.println("No Url Address passed to UrlProcessor");
            System.exit(1);
        }

        try {
            //get index first
            int index = urladdress.lastIndexOf(token);

            // The address starts with the token, so the rest is taken as the name, e.g. ".comfoo"
            // with ".com" yields "foo".
            if(index == 0) {

                index = token.length();

                //url passed in as filename
                sFilename= urladdress.substring(index,urladdress.length());

            }else{

                //remove the tld if available
                urladdress = urladdress.substring(0,index);

                //now get the trailer
                index = urladdress.lastIndexOf(".") + 1;

                sFilename= urladdress.substring(index,urladdress.length());

            }

        }
        catch (Exception e) {
            System.err.println(e) ;
        }


        return sFilename;

    }

    //check whether the url has the file type specified in it or not
    public static boolean UrlContainsFileType(String urladdress,String filetype) {
        int index;

        //check to see if something passed in
        if(urladdress.length() == -1){
            System.err.println("No Url Address passed to UrlProcessor");
            System.exit(1);
        }

        try {
            //get index first
            index = urladdress.lastIndexOf(filetype);
        } catch(Exception e) {
            System.err.println(e);
            return false;
        }

        return (index == -1) ? false: true;
    }

    public static void main(String[] args) { 
        // With no arguments it prints usage and exits with status -1.
        if (args.length < 1) {
            printUsage();
            System.exit(-1);
        }

        String urlstring = args[0];
        boolean test = UrlProcessor.UrlContainsFileType(urlstring,"jnlp");

    }

    public static void printUsage() {
        System.out.println("usage: UrlProcessor <Filename>");
    }


}
