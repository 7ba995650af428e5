package standin;

/** The route classes of every area. */
final class Areas {
    static final StandInServer.Area[] ALL = {
            new standin.routes.NetRoutes(),
            new standin.routes.HomeRoutes(),
            new standin.routes.CategoryRoutes(),
            new standin.routes.GoodsRoutes(),
            new standin.routes.CartRoutes(),
            new standin.routes.AccountRoutes(),
            new standin.routes.UsercentreRoutes(),
            new standin.routes.CommunityRoutes(),
            new standin.routes.WebRoutes(),
            new standin.routes.SchoolRoutes(),
            new standin.routes.StartRoutes(),
    };
}
